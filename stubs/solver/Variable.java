// Stands in for constraintlayout's SolverVariable goal strengths (package-private there).
package solver;

public class Variable {
    public final float[] values = new float[9];
}
