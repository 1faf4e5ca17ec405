// Stand-in for kotlin.jvm.internal.markers.KMappedMarker under the obfuscated package the code uses.
package d8;

public interface KMappedMarker extends kotlin.jvm.internal.markers.KMappedMarker {
}
