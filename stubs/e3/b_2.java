// Stands in for a library listener interface (page-change-like callbacks) that the code implements.
package e3;

public interface b_2 {
    void x(int position, float offset);

    void s(int position);

    void i(int state);
}
