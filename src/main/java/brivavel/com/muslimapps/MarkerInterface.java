/*
 * Empty interface that declares no methods or constants.
 */
package brivavel.com.muslimapps;

public interface MarkerInterface {
}
