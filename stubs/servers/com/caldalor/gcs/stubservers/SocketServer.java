/*
 * Stand-in servers (test/run support, not part of the app): a small loopback TCP server, one
 * thread per connection, used by the quotation, SOA, price-push and upload stand-ins.
 */
package com.caldalor.gcs.stubservers;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

abstract class SocketServer implements Runnable {

    final String name;
    private final int requestedPort;
    private ServerSocket serverSocket;
    private Thread thread;
    private final List<Socket> clients = new ArrayList<Socket>();
    private volatile boolean running;

    SocketServer(String name, int port) {
        this.name = name;
        this.requestedPort = port;
    }

    void start() throws IOException {
        serverSocket = new ServerSocket(requestedPort, 50, InetAddress.getByName("127.0.0.1"));
        serverSocket.setReuseAddress(true);
        running = true;
        thread = new Thread(this, "stub-" + name);
        thread.setDaemon(true);
        thread.start();
    }

    int port() {
        return serverSocket.getLocalPort();
    }

    @Override
    public void run() {
        while (running) {
            try {
                final Socket socket = serverSocket.accept();
                socket.setTcpNoDelay(true);
                synchronized (clients) {
                    clients.add(socket);
                }
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            serve(socket);
                        } catch (Exception e) {
                            if (running && !(e instanceof java.io.EOFException)
                                    && !(e instanceof java.net.SocketException)) {
                                System.err.println("[" + name + "] " + e);
                            }
                        } finally {
                            close(socket);
                            synchronized (clients) {
                                clients.remove(socket);
                            }
                        }
                    }
                }, "stub-" + name + "-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running) {
                    System.err.println("[" + name + "] accept: " + e);
                }
            }
        }
    }

    /** Handles one connection until it closes. */
    abstract void serve(Socket socket) throws Exception;

    void stop() {
        running = false;
        close(serverSocket);
        synchronized (clients) {
            for (Socket s : clients) {
                close(s);
            }
            clients.clear();
        }
    }

    static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // closing
            }
        }
    }
}
