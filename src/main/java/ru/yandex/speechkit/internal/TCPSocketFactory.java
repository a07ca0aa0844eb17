/*
 * Opens a TCP socket to a host and port, either plain or over TLS. In the TLS case it runs the
 * handshake at once and checks the server's certificate against the host name with the platform's
 * default HTTPS verifier before returning the socket.
 */
package ru.yandex.speechkit.internal;

import java.io.IOException;
import java.net.Socket;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

class TCPSocketFactory {

	static final String TAG = "SpeechKit";
	
	enum SocketType {
		PLAIN_SOCKET, SSL_SOCKET
	}
	
	@SuppressWarnings("serial")
	static class BadSocketTypeException extends Exception {
		
	}
	
	public static Socket createSocket(SocketType socketType, String host, int port) 
			throws IOException, BadSocketTypeException {
		Socket socket = null;
		switch (socketType) {
		case PLAIN_SOCKET:
			socket = new Socket(host, port);
			break;
		case SSL_SOCKET:
			SocketFactory factory = SSLSocketFactory.getDefault();
			socket = factory.createSocket(host, port);
			SSLSocket sslSocket = (SSLSocket) socket;
			HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
			sslSocket.setUseClientMode(true);
			// The handshake runs before getSession so the session holds the peer certificates that
			// the verifier reads, and a failed handshake throws IOException here.
			sslSocket.startHandshake();
			SSLSession sslSession = sslSocket.getSession();
			// Raw SSL sockets do not check the host name, so verify it explicitly
			if (!hv.verify(host, sslSession)) {
				// SSLHandshakeException is a subclass of IOException, so callers catch a host
				// mismatch together with their other I/O errors.
				throw new SSLHandshakeException("Expected "+host+"  found "+sslSession.getPeerPrincipal());
			}
			break;
		default:
			throw new BadSocketTypeException();
		}
		return socket;
	}

	
}
