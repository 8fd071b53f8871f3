// Stands in for an appcompat widget listener interface that the code implements (no members called).
package m;

public interface z0_2 {
}
