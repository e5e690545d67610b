/* Supplies an instance on request. */
package inject;

public interface InstanceProvider {
    Object get();
}
