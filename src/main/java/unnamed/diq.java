/*
 * Declares a buffered source on top of okio Source whose methods return data as primitives, a
 * ByteString, byte arrays, a String, an InputStream or a Buffer. Several of them take a long byte
 * count.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import okio.Buffer;
import okio.ByteString;
import okio.Source;

/**
 * Buffered byte source.
 */
public interface diq extends Source
{
	long a(byte b) throws IOException;

	Buffer a();

	void a(long byteCount) throws IOException;

	ByteString c(long byteCount) throws IOException;

	boolean d() throws IOException;

	InputStream e();

	byte[] e(long byteCount) throws IOException;

	byte f() throws IOException;

	void f(long byteCount) throws IOException;

	short g() throws IOException;

	int h() throws IOException;

	short i() throws IOException;

	int j() throws IOException;

	long k() throws IOException;

	long l() throws IOException;

	String o();

	byte[] p() throws IOException;
}
