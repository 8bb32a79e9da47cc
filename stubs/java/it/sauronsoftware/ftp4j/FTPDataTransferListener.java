// Stand-in for the transfer listener of ftp4j, the FTP client library the app was built with,
// which no registry serves; FTPClient.upload reports to it.
package it.sauronsoftware.ftp4j;

public interface FTPDataTransferListener {

    /** The transfer has started. */
    void started();

    /** Some bytes have gone out; the argument is how many since the last call. */
    void transferred(int length);

    /** The transfer has completed. */
    void completed();

    /** The transfer was aborted. */
    void aborted();

    /** The transfer failed. */
    void failed();
}
