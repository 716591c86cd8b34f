/*
 * writeSample runs on the caller's thread and copies a frame's three planes into direct buffers.
 * onSurfaceCreated and onDrawFrame run on the GL thread: the first builds the shader program and
 * three textures, the second uploads the planes as luminance textures and draws one full-screen
 * quad that the fragment shader turns into RGB. The planes and the frame size are shared between
 * the two threads, so both sides touch them only while holding the renderer's monitor.
 */
package com.prirolia.config.wsdk

import android.opengl.GLES20
import android.opengl.GLSurfaceView
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * 视频渲染: draws the camera's YUV420P frames (Y plane, then U and V at quarter size) on the GLSurfaceView with an
 * OpenGL ES 2 shader. writeSample keeps the latest frame and asks for a redraw.
 */
class MyRender(private val surfaceView: GLSurfaceView) : GLSurfaceView.Renderer {
    private var program = 0
    private val textures = IntArray(3)
    private var width = 0
    private var height = 0
    private var y: ByteBuffer? = null
    private var u: ByteBuffer? = null
    private var v: ByteBuffer? = null
    /**
     * Full-screen quad as a triangle strip, in clip space: bottom-left, bottom-right, top-left,
     * top-right.
     */
    private val vertices: FloatBuffer = floatBuffer(floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f))
    /**
     * The t coordinate is flipped against the vertices, so the first row of the frame appears at
     * the top of the screen.
     */
    private val coords: FloatBuffer = floatBuffer(floatArrayOf(0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f))

    fun writeSample(data: ByteArray?, width: Int, height: Int) {
        if (data == null || width <= 0 || height <= 0) return
        val ySize = width * height
        // For example, a 640x480 frame needs 307200 luma bytes plus two 76800-byte chroma planes,
        // 460800 bytes in all. Shorter data is dropped silently.
        if (data.size < ySize * 3 / 2) return
        synchronized(this) {
            // Buffers are reallocated only when the size changes, so frames of the same size reuse
            // them.
            if (this.width != width || this.height != height) {
                this.width = width
                this.height = height
                y = ByteBuffer.allocateDirect(ySize)
                u = ByteBuffer.allocateDirect(ySize / 4)
                v = ByteBuffer.allocateDirect(ySize / 4)
            }
            // position(0) rewinds each plane so that glTexImage2D reads it from the start.
            y?.clear(); y?.put(data, 0, ySize); y?.position(0)
            u?.clear(); u?.put(data, ySize, ySize / 4); u?.position(0)
            v?.clear(); v?.put(data, ySize + ySize / 4, ySize / 4); v?.position(0)
        }
        surfaceView.requestRender()
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX))
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT))
        GLES20.glLinkProgram(program)
        GLES20.glGenTextures(3, textures, 0)
        for (t in textures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, t)
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR.toFloat())
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat())
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        }
    }

    override fun onSurfaceChanged(gl: GL10?, w: Int, h: Int) {
        GLES20.glViewport(0, 0, w, h)
    }

    override fun onDrawFrame(gl: GL10?) {
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        synchronized(this) {
            // Until the first frame arrives this returns from onDrawFrame, leaving the screen
            // cleared to black.
            val planes = arrayOf(y ?: return, u ?: return, v ?: return)
            GLES20.glUseProgram(program)
            for (i in 0..2) {
                // Chroma planes are half the width and half the height of the luma plane.
                val w = if (i == 0) width else width / 2
                val h = if (i == 0) height else height / 2
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i])
                // Every draw uploads each plane again. GL_LUMINANCE spreads each byte into the red
                // channel, which is the channel the shader samples.
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, w, h, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, planes[i])
                GLES20.glUniform1i(GLES20.glGetUniformLocation(program, SAMPLERS[i]), i)
            }
        }
        val position = GLES20.glGetAttribLocation(program, "vPosition")
        val texCoord = GLES20.glGetAttribLocation(program, "aTexCoord")
        // The stride is 8 bytes, which is two floats per vertex.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 8, vertices)
        GLES20.glEnableVertexAttribArray(position)
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 8, coords)
        GLES20.glEnableVertexAttribArray(texCoord)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }

    /**
     * Returns the handle of the compiled shader, which is attached before linking.
     */
    private fun shader(type: Int, source: String): Int {
        val s = GLES20.glCreateShader(type)
        GLES20.glShaderSource(s, source)
        GLES20.glCompileShader(s)
        return s
    }

    companion object {
        private val SAMPLERS = arrayOf("tex_y", "tex_u", "tex_v")
        private const val VERTEX = "attribute vec4 vPosition; attribute vec2 aTexCoord; varying vec2 tc;" +
                " void main() { gl_Position = vPosition; tc = aTexCoord; }"
        /**
         * Chroma is shifted from 0..1 to -0.5..0.5 before the usual full-range YUV-to-RGB
         * coefficients are applied.
         */
        private const val FRAGMENT = "precision mediump float; varying vec2 tc;" +
                " uniform sampler2D tex_y; uniform sampler2D tex_u; uniform sampler2D tex_v;" +
                " void main() { float y = texture2D(tex_y, tc).r; float u = texture2D(tex_u, tc).r - 0.5;" +
                " float v = texture2D(tex_v, tc).r - 0.5;" +
                " gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0); }"

        private fun floatBuffer(values: FloatArray): FloatBuffer {
            // GL reads these floats directly, so the buffer must use the platform's native byte
            // order.
            val buffer = ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
            buffer.put(values).position(0)
            return buffer
        }
    }
}
