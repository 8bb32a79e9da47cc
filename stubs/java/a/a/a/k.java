// Stand-in for the transfer listener of the FTP client library the app was built with
// (kept under its shrunk name a.a.a.k); FtpClient.upload reports to it.
package a.a.a;

public interface k {

    /** The transfer has started. */
    void a();

    /** Some bytes have gone out; the argument is how many since the last call. */
    void a(int bytes);

    /** The transfer has completed. */
    void b();

    /** The transfer was aborted. */
    void c();

    /** The transfer failed. */
    void d();
}
