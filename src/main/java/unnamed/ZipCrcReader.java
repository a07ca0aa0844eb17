/*
 * Computes a CRC32 over a zip archive's central directory. It scans backward for the End Of
 * Central Directory signature, reads the directory size and offset from that record, and checksums
 * exactly those bytes. The file is opened read-only and closed even when a step throws.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

final class ZipCrcReader {

	static long readZipCrc(File archive) throws IOException {
		final RandomAccessFile raf = new RandomAccessFile(archive, "r");
		try {
			return computeCrc(raf, findEndOfCentralDirectory(raf));
		}
		finally {
			raf.close();
		}
	}

	private static Span findEndOfCentralDirectory(final RandomAccessFile raf) throws IOException {
		final long eocdPfm = 22L;
		final long eocdMaxPayloadLength = 65536L;
		final int eocdSig = 0x06054b50;

		final long fileLength = raf.length();
		// The fixed part of the record is 22 bytes. The scan starts at the latest offset where the
		// record could begin and moves back one byte at a time, at most 65536 bytes further and
		// never before the file start.
		long seek = fileLength - eocdPfm;
		if (seek < 0) {
			throw new ZipException("File too short to be a zip file: " + fileLength);
		}
		final long minimum = seek - eocdMaxPayloadLength;
		final long stopOffset = minimum >= 0 ? minimum : 0;
		// The signature is stored little-endian but readInt reads big-endian, so it is compared
		// byte-reversed.
		final int endSigAsInt = Integer.reverseBytes(eocdSig);

		do {
			raf.seek(seek);
			if (raf.readInt() == endSigAsInt) {
				break;
			}
			seek--;
			if (seek < stopOffset) {
				throw new ZipException("End Of Central Directory signature not found");
			}
		}
		while (true);

		// After the signature come four 2-byte counts, then the directory size and offset as
		// little-endian 4-byte values.
		raf.skipBytes(2); // Skip "this disk"
		raf.skipBytes(2); // Skip central directory disk
		raf.skipBytes(2); // Number of entries in central directory on this
		// disk
		raf.skipBytes(2); // Total number of entries in central directory
		final Span span = new Span();
		// Masked to read the value as unsigned; span.end holds the directory size and span.start
		// holds its offset.
		span.end = Integer.reverseBytes(raf.readInt()) & 0x00FFFFFFFFL;
		span.start = Integer.reverseBytes(raf.readInt()) & 0x00FFFFFFFFL;
		return span;
	}

	private static long computeCrc(final RandomAccessFile raf, final Span span) throws IOException {
		final CRC32 crc = new CRC32();
		long remaining = span.end;

		raf.seek(span.start);

		final int BUFSIZE = 16 * 1024;

		// Reads in 16 KiB blocks, never more than remains, and stops at zero remaining or end of
		// file. A 40000-byte directory is read as 16384, 16384 and 7232 bytes.
		int toRead = (int) Math.min(BUFSIZE, remaining);
		byte[] buffer = new byte[BUFSIZE];

		int numRead = raf.read(buffer, 0, toRead);
		while (numRead != -1) {
			crc.update(buffer, 0, numRead);
			remaining -= numRead;
			if (remaining == 0) {
				break;
			}
			toRead = (int) Math.min(BUFSIZE, remaining);
			numRead = raf.read(buffer, 0, toRead);
		}

		return crc.getValue();
	}

}
