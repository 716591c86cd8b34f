/*
 * Netty inbound handler that tracks whether the channel is active, keeps its context for writes,
 * and forwards each decoded frame as a byte array to a SocketListener. Frames not starting with
 * 0xFF 0xFF or shorter than 11 bytes are released and dropped. Channel activation and closing
 * become onSocketConnected and onSocketClosed calls.
 */
package com.prirolia.protocol.lan;

import com.prirolia.protocol.SocketHandler.SocketListener;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

public class NettyLanHandler extends ChannelInboundHandlerAdapter{
	
	private ChannelHandlerContext context;
	private SocketListener callback;
	
	private boolean connected;
	
	public void setCallback(SocketListener callback) {
		this.callback = callback;
	}
	
	public void send(byte[] data){
		ByteBuf encoded=Unpooled.buffer(data.length);
		encoded.writeBytes(data);
		// Until channelActive has run there is no context, and the data is dropped without error.
		if(context!=null){
			context.writeAndFlush(encoded);
		}
	}
	
	@Override
	public void channelActive(ChannelHandlerContext ctx) throws Exception {
		this.context = ctx;
		connected = true;
		if(callback!=null)
			callback.onSocketConnected();
		super.channelActive(ctx);
	}
	
	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		connected = false;
		if(callback!=null)
			callback.onSocketClosed();
		super.channelInactive(ctx);
	}

	@Override
	public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
		ByteBuf buff = (ByteBuf) msg;
		int len = buff.readableBytes();// 可读长度
		byte[] data = new byte[len];
		// 读取出可读长度的数据
		buff.readBytes(data);
				
		// The header check runs first and reads only bytes 0 and 1; rejected buffers are released
		// here because they go no further.
		if(!isValidHeader(data)) { buff.release(); return; }
		else if(len<11) { buff.release(); return; }
		
		if(callback != null)
			callback.onSocketReceiveData(data);
		
		// Accepted buffers are passed on down the pipeline rather than released here.
		super.channelRead(ctx, msg);
	}

	@Override
	public void channelUnregistered(ChannelHandlerContext ctx) throws Exception {
		super.channelUnregistered(ctx);
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
		// Closing the channel leads to channelInactive, so the listener hears onSocketClosed.
		ctx.close();
		cause.printStackTrace();
		super.exceptionCaught(ctx, cause);
	}
	
	public boolean isConnected(){
		return connected;
	}
	
	private boolean isValidHeader(byte[] data){
		return (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xFF;
	}
	
}
