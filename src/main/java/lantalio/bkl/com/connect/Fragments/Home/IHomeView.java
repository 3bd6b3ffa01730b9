/*
 * Declares an empty interface; implementing it requires no methods.
 */
package lantalio.bkl.com.connect.Fragments.Home;

public interface IHomeView {
}
