/*
 * One-method callback that receives an ha.w_2 task and an int index.
 */
package ca;

public interface w1_2 {
    void a(ha.w_2<?> task, int index);
}
