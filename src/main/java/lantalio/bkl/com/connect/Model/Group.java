/*
 * Has no fields or methods.
 */
package lantalio.bkl.com.connect.Model;

public class Group {
}
