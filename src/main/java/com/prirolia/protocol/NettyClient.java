/*
 * Opens one TCP connection with Netty and routes its events to a SocketListener through a
 * SocketHandler. Each connect builds a new bootstrap, event loop group and handler. It then blocks
 * the calling thread until the channel closes and shuts the group down in every case. send and
 * isConnected act on the handler from the latest connect and do nothing useful before the first
 * one.
 */
package com.prirolia.protocol;

import com.prirolia.protocol.SocketHandler.SocketListener;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.net.InetSocketAddress;

public class NettyClient {
    private EventLoopGroup eventLoopGroup;
    private Bootstrap bootstrap;
    private SocketHandler handler;
    private SocketListener listener;

    public NettyClient(SocketListener listener) {
        this.listener = listener;
        if (handler != null) {
            handler.setListener(listener);
        }
    }

    private void initial() {
        handler = new SocketHandler();
        handler.setListener(listener);
        bootstrap = new Bootstrap();
        eventLoopGroup = new NioEventLoopGroup();
        // TCP_NODELAY sends small command packets without batching delay; each new channel gets
        // the same handler as its only pipeline entry.
        bootstrap.group(eventLoopGroup).channel(NioSocketChannel.class)
                .option(ChannelOption.TCP_NODELAY, true)
                .option(ChannelOption.SO_KEEPALIVE, true)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ChannelPipeline pipeline = ch.pipeline();
                        pipeline.addLast(handler);
                    }
                });
    }

    public void connect(String host, int port) {
        try {
            initial();
            ChannelFuture f = bootstrap.connect(new InetSocketAddress(host,
                    port));
            f.addListener(new ChannelFutureListener() {

                @Override
                public void operationComplete(ChannelFuture future) {
                    // A failed, uncancelled connect stops the event loop and reports the socket as
                    // closed to the listener.
                    if (!future.isSuccess() && !future.isCancelled()) {
                        shutdown();
                        if (listener != null) {
                            listener.onSocketClosed();
                        }
                    }
                }
            });
            // sync rethrows a connect failure into the catch; otherwise the thread then waits on
            // closeFuture until the channel closes.
            f.sync();
            f.channel().closeFuture().sync();
        } catch (Throwable e) {
            e.printStackTrace();
            System.err.println("-------------------------------------");
        } finally {
            // Runs after success, failure and close alike, so the event loop group created by this
            // connect is always released.
            shutdown();
        }
    }

    public boolean isConnected() {
        if (handler == null)
            return false;
        return handler.isConnected();
    }

    /**
     * No-op before the first connect; shutdownGracefully starts the shutdown and returns without
     * waiting for it.
     */
    public void shutdown() {
        if (eventLoopGroup == null)
            return;
        eventLoopGroup.shutdownGracefully();
    }

    public void send(byte[] bytes) {
        if (handler == null)
            return;
        handler.write(bytes);
    }

}
