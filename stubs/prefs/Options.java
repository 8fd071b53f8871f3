// Stands in for a library's options object.
package prefs;

public class Options {
}
