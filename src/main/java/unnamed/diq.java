package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Buffered byte source.
 */
public interface diq extends djf
{
	long a(byte b) throws IOException;

	dio a();

	void a(long byteCount) throws IOException;

	dir c(long byteCount) throws IOException;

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
