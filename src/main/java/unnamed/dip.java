/*
 * Declares a buffered sink on top of okio Sink. Most of its methods return dip so calls can be
 * chained, and the others return a Buffer, an OutputStream, or a long for a given Source.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import okio.Buffer;
import okio.ByteString;
import okio.Sink;
import okio.Source;

/**
 * Buffered byte sink.
 */
public interface dip extends Sink
{
	long a(Source source) throws IOException;

	Buffer a();

	dip b(ByteString byteString) throws IOException;

	dip b(String string) throws IOException;

	dip b(byte[] source) throws IOException;

	OutputStream b();

	dip c() throws IOException;

	/**
	 * The range form of the byte[] overload: it takes an array together with an offset and a
	 * length.
	 */
	dip c(byte[] bytes, int off, int len) throws IOException;

	dip f(int b) throws IOException;

	dip g(int s) throws IOException;

	dip h(int i) throws IOException;

	dip i(long v) throws IOException;

	dip j(long v) throws IOException;

	dip r() throws IOException;
}
