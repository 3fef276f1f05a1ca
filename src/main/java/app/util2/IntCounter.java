/*
 * Abstract counter with a value accessor; increment reads getCount and writes back one more
 * through setCount.
 */
package app.util2;

public abstract class IntCounter {
    public static final void increment(IntCounter intCounter) {
        intCounter.setCount(intCounter.getCount() + 1);
    }

    public abstract Object readValue();

    public abstract void setCount(int count);

    public abstract int getCount();
}
