/* A paired printer as the page lists it: its name and Bluetooth address. */
package app.webbridge;

public final class PrinterDeviceInfo {
    public final String name;
    public final String address;

    public PrinterDeviceInfo(String name, String address) {
        this.name = name;
        this.address = address;
    }
}
