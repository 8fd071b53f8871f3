// Stands in for a library callback interface that the code implements (no members called).
package internal;

public interface MenuCallbacks {
}
