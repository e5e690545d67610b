/*
 * Stand-in for Google Play services' code scanner options, which need Play services: keeps the mask
 * of barcode formats to scan.
 */
package scanner;

public final class ScannerOptions {
    public final int formats;

    public ScannerOptions(int formats) {
        this.formats = formats;
    }
}
