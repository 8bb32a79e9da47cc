// Stand-in for ftp4j, the FTP client library the app was built with, which no registry serves;
// hands the work on to Apache commons-net. Only the calls the KYC upload makes are here.
package it.sauronsoftware.ftp4j;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.io.CopyStreamEvent;
import org.apache.commons.net.io.CopyStreamListener;

public class FTPClient {

    /** The type value for binary transfers. */
    public static final int TYPE_BINARY = 2;

    private final org.apache.commons.net.ftp.FTPClient ftp = new org.apache.commons.net.ftp.FTPClient();

    /**
     * Starts as binary, where ftp4j starts in its automatic type, TYPE_AUTO, which this stub does
     * not define.
     */
    private int type = TYPE_BINARY;

    public void connect(String host, int port) throws IOException {
        ftp.connect(host, port);
        int reply = ftp.getReplyCode();
        if (!FTPReply.isPositiveCompletion(reply)) {
            ftp.disconnect();
            throw new IOException("FTP server refused the connection: " + reply);
        }
    }

    public void login(String user, String password) throws IOException {
        // A refused login, like a refused directory change, throws IOException here, where ftp4j
        // throws its own FTPException.
        if (!ftp.login(user, password)) {
            throw new IOException("FTP login refused: " + ftp.getReplyString());
        }
    }

    /** TYPE_BINARY is binary; anything else is text. */
    public void setType(int t) throws IOException {
        // No value is refused here, unlike ftp4j, which throws IllegalArgumentException for a
        // value other than its auto, text and binary types.
        type = t;
        applyType();
    }

    public void setPassive(boolean passive) {
        if (passive) {
            ftp.enterLocalPassiveMode();
        } else {
            ftp.enterLocalActiveMode();
        }
    }

    public void changeDirectory(String path) throws IOException {
        if (!ftp.changeWorkingDirectory(path)) {
            throw new IOException("FTP cannot change to " + path + ": " + ftp.getReplyString());
        }
    }

    /**
     * Stores the file under its own name in the current directory, telling the listener as it
     * goes. On a failure the listener hears failed() (aborted() if the thread was interrupted) and
     * the exception is thrown on to the caller.
     */
    public void upload(File file, final FTPDataTransferListener listener) throws IOException {
        listener.started();
        try (InputStream in = new FileInputStream(file)) {
            applyType();
            ftp.setCopyStreamListener(new CopyStreamListener() {
                @Override
                public void bytesTransferred(CopyStreamEvent event) {
                    bytesTransferred(event.getTotalBytesTransferred(), event.getBytesTransferred(),
                            event.getStreamSize());
                }

                @Override
                public void bytesTransferred(long total, int bytes, long size) {
                    listener.transferred(bytes);
                }
            });
            if (!ftp.storeFile(file.getName(), in)) {
                throw new IOException("FTP upload refused: " + ftp.getReplyString());
            }
        } catch (IOException | RuntimeException e) {
            if (Thread.interrupted()) {
                listener.aborted();
            } else {
                listener.failed();
            }
            throw e;
        } finally {
            ftp.setCopyStreamListener(null);
        }
        listener.completed();
    }

    /** Closes the connection, saying QUIT first when asked to. */
    public void disconnect(boolean sendQuit) throws IOException {
        try {
            if (sendQuit && ftp.isConnected()) {
                ftp.logout();
            }
        } finally {
            if (ftp.isConnected()) {
                ftp.disconnect();
            }
        }
    }

    private void applyType() throws IOException {
        if (ftp.isConnected()) {
            ftp.setFileType(type == TYPE_BINARY ? FTP.BINARY_FILE_TYPE : FTP.ASCII_FILE_TYPE);
        }
    }
}
