package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import ru.yandex.searchplugin.UuidGiverService;

public final class UuidServerThread implements Runnable {
    final UuidGiverService service;

    public UuidServerThread(final UuidGiverService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        Socket clientSocket = null;
        try {
            Log.d("[Y:UuidGiverService]", "Started ServerThread");
            UuidGiverService.setServerSocket(service, new ServerSocket(8082, 0, InetAddress.getLoopbackAddress()));
            clientSocket = UuidGiverService.getServerSocket(service).accept();

            do {
                Log.d("[Y:UuidGiverService]", "Got connection");
                InputStream inputStream = null;
                OutputStream outputStream = null;

                try {
                    inputStream = clientSocket.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    Log.d("[Y:UuidGiverService]", "Got text:");
                    // Consume the request headers up to the first empty line
                    String inputLine;
                    do {
                        inputLine = reader.readLine();
                        if (inputLine == null) {
                            break;
                        }
                        Log.d("[Y:UuidGiverService]", inputLine);
                    } while (!TextUtils.isEmpty(inputLine));

                    Log.d("[Y:UuidGiverService]", "Finished reading.");
                    outputStream = clientSocket.getOutputStream();
                    PrintStream writer = new PrintStream(outputStream);
                    StringBuilder response = new StringBuilder();
                    response.append("HTTP/1.1 200 OK\n");
                    response.append("Content-type: application/javascript\n");
                    response.append("\n");
                    response.append(String.format("callback_uuid('%s')", UuidGiverService.getUuid(service)));
                    writer.print(response);
                    writer.close();
                    Log.d("[Y:UuidGiverService]", "Wrote response " + response);
                } catch (Exception e) {
                    Log.d("[Y:UuidGiverService]", "Something went wrong when reading data", e);
                } finally {
                    IoUtils.closeQuietly(inputStream);
                    IoUtils.closeQuietly(outputStream);
                }
                clientSocket = UuidGiverService.getServerSocket(service).accept();
            } while (true);
        } catch (Exception e) {
            Log.d("[Y:UuidGiverService]", "Something went wrong", e);
        } finally {
            IoUtils.closeQuietly(clientSocket);
            service.closeServerSocket();
        }
    }
}
