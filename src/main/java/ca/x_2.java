package ca;

import java.lang.reflect.InvocationTargetException;

public interface x_2 extends m9.f_2.b_2 {
    /**
     * y_2 looks handlers up by a_2.t. This method may throw reflective exceptions.
     */
    void v(m9.f_2 context, Throwable exception) throws IllegalAccessException, InvocationTargetException;

    final class a_2 implements m9.f_2.c_2<x_2> {
        public static final x_2.a_2 t = new x_2.a_2();
    }
}
