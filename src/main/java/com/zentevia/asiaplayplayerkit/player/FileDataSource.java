/*
 * Serves a local file to ExoPlayer with its first decryptLength bytes replaced by an in-memory
 * array. open chains the array ahead of the file, read from offset decryptLength, and then skips
 * to the requested position. read takes bytes from that chained stream and counts down
 * bytesRemaining when a length is known. close releases the stream and ends the transfer. For
 * example, a 16-byte array, decryptLength 16 and a 1000-byte file yield the array's 16 bytes
 * followed by file bytes 16 through 999. Opening that at position 100 leaves 900 bytes remaining.
 */
package com.zentevia.asiaplayplayerkit.player;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.SequenceInputStream;
import java.util.Map;

public final class FileDataSource extends BaseDataSource {

    /**
     * Thrown when an error is encountered when trying to read from a local file.
     */
    public static class FileDataSourceException extends IOException {

        public FileDataSourceException(IOException cause) {
            super(cause);
        }
    }

    private Uri uri;
    private SequenceInputStream inputStream;
    private long bytesRemaining;
    private boolean opened;

    /**
     * The bytes served in place of the file's first decryptLength bytes. They come first in the
     * chained stream.
     */
    private byte[] original;
    private int decryptLength;

    public FileDataSource(byte [] original, int decryptLength, boolean isNetwork){
        super(isNetwork);
        this.original =original;
        this.decryptLength = decryptLength;

    }
    /**
     * Creates an instance.
     */
    public FileDataSource() {
        super(/* isNetwork= */ false);
    }
    /**
     * Reads and discards up to 2048 bytes at a time. It returns how many bytes were actually
     * skipped, which is fewer than requested if the stream ends first.
     */
    private long skip(long skipLeft) throws IOException {
        if (skipLeft <= 0) {
            return 0;
        }
        int skipBufferSize = (int) Math.min(2048, skipLeft);
        byte[] skipBuffer = new byte[skipBufferSize];
        long skip = skipLeft;
        while (skip > 0) {
            int read = this.inputStream.read(skipBuffer, 0, (int)Math.min(skipBufferSize, skip));
            if (read < 0) {
                break;
            }
            skip -= read;
        }
        return skipLeft - skip;
    }
    /** @deprecated Use {@link #FileDataSource()} and {@link #addTransferListener(TransferListener)}.
     */
    @Deprecated
    public FileDataSource(TransferListener listener) {
        this();
        if (listener != null) {
            addTransferListener(listener);
        }
    }

    @Override
    public long open(DataSpec dataSpec) throws FileDataSourceException {
        try {
            uri = dataSpec.uri;
            // The in-memory bytes replace the first decryptLength bytes of the file
            ByteArrayInputStream byteInputStream = new ByteArrayInputStream(original);
            FileInputStream fileInputStream = new FileInputStream(dataSpec.uri.getPath());
            fileInputStream.skip(decryptLength);
            inputStream = new SequenceInputStream(byteInputStream,fileInputStream);
            // Skipping has to go through the chained stream so that bytes from the array count
            // toward the position.
            long skipped = skip(dataSpec.position) ;
            // A position past the end of the combined data fails the open with EOFException, which
            // is wrapped below.
            if (skipped < dataSpec.position) {
                throw new EOFException();
            }
            // An explicit length is trusted as given. Otherwise the remainder is computed from the
            // array and file positions left after the skip.
            if (dataSpec.length != -1) {
                bytesRemaining = dataSpec.length;
            } else {
                // The remaining length is what is left of both streams. A length of 0 becomes -1,
                // meaning C.LENGTH_UNSET.
                bytesRemaining = byteInputStream.available() + Math.max(0,
                        fileInputStream.getChannel().size() - fileInputStream.getChannel().position());
                if (bytesRemaining == 0) {
                    bytesRemaining = -1;
                }
            }

        } catch (IOException e) {
            throw new FileDataSourceException(e);
        }
        // Set only after a successful open, so close reports transferEnded only for transfers that
        // actually started.
        opened = true;
        transferStarted(dataSpec);
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws FileDataSourceException {
        // A zero-length request returns 0 before end of data is checked. Once a known length is
        // used up, read returns -1.
        if (readLength == 0) {
            return 0;
        } else if (bytesRemaining == 0) {
            return -1;
        }
        int bytesRead;
        try {
            // When the length is unset, bytesRemaining is -1 and the full readLength is requested.
            bytesRead = inputStream.read(buffer, offset,
                    bytesRemaining == -1 ? readLength : (int) Math.min(bytesRemaining, readLength));
        } catch (IOException e) {
            throw new FileDataSourceException(e);
        }
        // A -1 from the stream at its end is returned without changing the counters.
        if (bytesRead > 0) {
            if (bytesRemaining != -1) {
                bytesRemaining -= bytesRead;
            }
            bytesTransferred(bytesRead);
        }
        return bytesRead;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws FileDataSourceException {
        uri = null;
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            throw new FileDataSourceException(e);
        } finally {
            inputStream = null;
            // Cleared first so that repeated close calls end the transfer only once.
            if (opened) {
                opened = false;
                transferEnded();
            }
        }
    }

    @Override
    public Map getResponseHeaders() {
        return super.getResponseHeaders();
    }
}
