/*
 * Contract for anything that can report the Java class owning a member.
 */
package app.reflect;

public interface OwnerHolder {
    Class getOwnerClass();
}
