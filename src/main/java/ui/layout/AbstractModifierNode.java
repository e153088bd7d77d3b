/*
 * Abstract base with no members, joining a superclass and an interface.
 */
package ui.layout;

public abstract class AbstractModifierNode extends k0.c_2 implements t0.c_2 {
}
