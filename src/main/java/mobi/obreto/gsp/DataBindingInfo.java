/*
 * Declares an empty public class with no declared members.
 */
package mobi.obreto.gsp;

public class DataBindingInfo {
}
