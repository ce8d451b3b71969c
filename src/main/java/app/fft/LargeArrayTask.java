/*
 * Runnable that applies one of two element-wise operations over the index range [from, to) of a
 * jlargearrays array, chosen by kind. Kind 0 multiplies interleaved complex values in place by the
 * Fft's large kernel; any other kind writes the logical negation of a LogicLargeArray operand into
 * the array.
 */
package app.fft;

import pl.edu.icm.jlargearrays.DoubleLargeArray;
import pl.edu.icm.jlargearrays.LargeArray;
import pl.edu.icm.jlargearrays.LogicLargeArray;

public final class LargeArrayTask implements Runnable {
    /**
     * Selects the operation; operand must be an Fft and array a DoubleLargeArray when kind is 0,
     * and both must be LogicLargeArrays otherwise, or the casts throw ClassCastException.
     */
    public final int kind;

    public final Object operand;

    public final long from;

    public final long to;

    public final LargeArray array;

    public LargeArrayTask(Object operand, long from, long to, LargeArray array, int kind) {
        this.kind = kind;
        this.operand = operand;
        this.from = from;
        this.to = to;
        this.array = array;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                // In-place complex multiplication of the array by the kernel.
                for (long i = from; i < to; i++) {
                    long idx1 = 2 * i;
                    long idx2 = 2 * i + 1;
                    // Both the imaginary and real products are computed from the current values
                    // before either setDouble runs, so neither result uses an already-overwritten
                    // part; pair i sits at indices 2i and 2i+1.
                    double im = this.array.getDouble(idx1) * ((Fft) this.operand).largeKernel.getDouble(idx2) + this.array.getDouble(idx2) * ((Fft) this.operand).largeKernel.getDouble(idx1);
                    double re = this.array.getDouble(idx1) * ((Fft) this.operand).largeKernel.getDouble(idx1) - this.array.getDouble(idx2) * ((Fft) this.operand).largeKernel.getDouble(idx2);
                    ((DoubleLargeArray) this.array).setDouble(idx1, re);
                    ((DoubleLargeArray) this.array).setDouble(idx2, im);
                }
                return;
            // Any kind other than 0 lands here; 1 - b maps the logic values 0 and 1 to 1 and 0,
            // reading operand index i and writing array index i.
            default:
                // Logical negation of the operand into the array.
                for (long i = from; i < to; i++) {
                    ((LogicLargeArray) this.array).setByte(i, (byte) (1 - ((LogicLargeArray) this.operand).getByte(i)));
                }
                return;
        }
    }
}
