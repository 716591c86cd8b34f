/*
 * Opens one Netty TCP client connection, splits the inbound byte stream into frames and hands them
 * to a NettyLanHandler, and builds outbound packets through a caller-supplied PacketCodec. connect
 * blocks the calling thread until the channel closes, so the send methods are called from other
 * threads while it runs. Each send method does nothing until connect has created the handler, or
 * while the handler reports no live channel. The listener given to setCallback is kept here so
 * that a handler created by a later connect receives it too.
 */
package com.prirolia.protocol.lan;

import com.prirolia.protocol.SocketHandler.SocketListener;
import com.prirolia.protocol.lan.codec.PacketCodec;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

import java.net.InetSocketAddress;
import java.nio.ByteOrder;

public class LanClient {

	private EventLoopGroup group;
	private Bootstrap bootstrap;
	/**
	 * Replaced on every connect and null until the first one, which is why each send method checks
	 * it first.
	 */
	private NettyLanHandler handler;// 处理接收到的消息
	// 回调方法
	private SocketListener callback; 
	
	/**
	 * 发送远程控制包
	 * @param packetCodec
	 * @param address
	 * @param data
	 */
	public void sendRemoteControl(PacketCodec packetCodec,String address, byte[] data){
		if(handler == null) return;
		byte[] head = PacketCodec.fromHexString(address);
		
		byte[] payload = new byte[head.length + data.length];
		
		// The first 7 bytes of the decoded address form the front of the payload and data starts
		// at offset 7; an address that decodes to fewer than 7 bytes makes arraycopy throw.
		System.arraycopy(head, 0, payload, 0, 7);
		System.arraycopy(data, 0, payload, 7, data.length);
		
		if(handler.isConnected())
			handler.send(packetCodec.buildPacket(38, payload));
	}
	
	/**
	 * 设置回调监听
	 * @param socketListener
	 */
	public void setCallback(SocketListener socketListener){
		// Kept so connect can hand it to the handler it creates later; a handler that already
		// exists is updated at once.
		this.callback = socketListener;
		if(handler != null)
			handler.setCallback(socketListener);
	}

	/**
	 * 获取当前连接状态
	 */
	public boolean isConnected(){
		return handler==null ? false : handler.isConnected();
	}

	public void sendMatchStatus(PacketCodec packetCodec,String address, byte[] data){
		if(handler == null) return;
		byte[] r = PacketCodec.fromHexString(address);
		
		byte[] array = new byte[r.length + data.length];
		
		// Same 7-byte address prefix as sendRemoteControl; here data is the one-byte mask from
		// LanSocket, built with code 17.
		System.arraycopy(r, 0, array, 0, 7);
		System.arraycopy(data, 0, array, 7, data.length);
		if(handler.isConnected())
			handler.send(packetCodec.buildPacket(17, array));
	}
	
	/**
	 * 开放连接
	 * 
	 * @param host    连接地址
	 * @param port 端口
	 * @throws InterruptedException
	 */
	public void connect(String host, int port) throws InterruptedException {
		try {
			// 生成对应的Handler时候，就去设置下回调对象
			handler = new NettyLanHandler();
			handler.setCallback(callback);
			bootstrap = new Bootstrap();
			group = new NioEventLoopGroup();

			bootstrap.group(group).channel(NioSocketChannel.class)
					.option(ChannelOption.TCP_NODELAY, true).option(ChannelOption.SO_KEEPALIVE, true)
					.handler(new ChannelInitializer<SocketChannel>() {
						@Override
						protected void initChannel(SocketChannel ch) {
							// The length byte sits at offset 3 and, with adjustment -4 against the
							// 4 bytes up to and including it, counts the whole frame: a value of
							// 20 gives a 20-byte frame. Nothing is stripped, so the handler sees
							// each frame from its first header byte.
							ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(ByteOrder.LITTLE_ENDIAN,
									256 * 1024, 3, 1, -4, 0, true));
							ch.pipeline().addLast(handler);
						}
					});

			final ChannelFuture future = bootstrap.connect(new InetSocketAddress(host, port));
			
			future.addListener(new ChannelFutureListener() {
				
				@Override
				public void operationComplete(ChannelFuture channelFuture) {
					// On a failed attempt that was not cancelled, the listener hears
					// onSocketClosed and the event loop is shut down; future.sync below then
					// throws the cause.
					if (!channelFuture.isSuccess()) {
                        if (channelFuture.isCancelled()) {
                            // Connection attempt cancelled
                        } else {// 失败了,回调到外界去
                        	if(callback!=null)
                        		callback.onSocketClosed();
                        	disconnect();
                        }
                    }
				}
			});
			// From here the thread stays parked until the channel closes, whether from the peer,
			// an error or disconnect.
			future.sync();

			// Wait until the connection is closed.
			future.channel().closeFuture().sync();
		} catch (Throwable e) {
			e.printStackTrace();
			throw e;
		} finally {
			// Runs after a normal close and after a failure alike, so each connect ends with its
			// group shut down.
			if(group!=null)
				group.shutdownGracefully();
		} 
	}

	/**
	 * 断开连接
	 */
	public void disconnect() {
		if (group == null)
			return;
		// Shutting the group closes the channel, which releases the thread blocked in connect.
		group.shutdownGracefully(); // 断开
	}

	public void sendServerAddress(PacketCodec packetCodec,String host, int port) {
		String[] hosts = host.split("\\.");
		byte[] value = new byte[4];
		
		// host must be a dotted quad of four decimal numbers; fewer parts or non-numeric text
		// throws.
		value[0] = (byte) Integer.parseInt(hosts[0]);
		value[1] = (byte) Integer.parseInt(hosts[1]);
		value[2] = (byte) Integer.parseInt(hosts[2]);
		value[3] = (byte) Integer.parseInt(hosts[3]);
		
		byte[] data = new byte[7];
		data[0] = 4;  //IP 4
		
		for(int i=0;i<4;i++)
			data[i+1] = value[i];
		
		// The port goes low byte first: 8080 (0x1F90) becomes 0x90 then 0x1F.
		data[5] = (byte)port;
		data[6] = (byte)(port >> 8);
		if(handler != null && handler.isConnected())
			handler.send(packetCodec.buildPacket(15, data));
	}
	
	public void sendDeviceControl(PacketCodec packetCodec,String address, byte[] data){
		if(handler==null) return;
		byte[] r = PacketCodec.fromHexString(address);
		
		byte[] array = new byte[r.length + data.length];
		
		// Same address prefix layout as the other sends; data here is the encoded device state.
		System.arraycopy(r, 0, array, 0, 7);
		System.arraycopy(data, 0, array, 7, data.length);
		
		if(handler.isConnected())
			handler.send(packetCodec.buildPacket(9, array));
	}
	
	public void sendIdle(PacketCodec codec) {
		if(handler == null) return;
		// Keep-alive packet with an empty payload, sent by LanSocket's idle timer.
		if(handler.isConnected())
			handler.send(codec.buildPacket(255, new byte[0]));
	}
}
