/*
 * Subclasses the support-library FileProvider without changes, so it behaves exactly like
 * FileProvider.
 */
package lantalio.bkl.com.connect.Common;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
