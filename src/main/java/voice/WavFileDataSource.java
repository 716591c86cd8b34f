/*
 * Loads a WAV file and serves its samples as overlapping windows of raw bytes and floats for FFT.
 * Each getData call moves the window forward by one step, keeping the previous window's tail at
 * the front. Once the remaining data cannot fill a window, it returns an empty buffer. The same
 * BufferData object is returned every time, so its contents change on the next call.
 */
package voice;

import java.io.IOException;

import voice.decoder.fft.AudioFloatConverter;
import voice.decoder.fft.AudioFormat;

public class WavFileDataSource implements DataSource {

    private WaveFile waveFile;

    int floatStepSize, floatOverlapSize;                  //FFT
    int byteStepSize, byteOverlapSize, waveDataPos;

    Buffer.BufferData bufferData;
    AudioFloatConverter converter;

    public WavFileDataSource(String wavName, int floatDataSize, int floatOverlapSize, AudioFormat fmt) throws IOException {
        waveFile = new WaveFile(wavName);
        if (waveFile.getNumChannels() != 1 || waveFile.getBitPerSample() != 2 || waveFile.getSampleRate() != 44100L) {
            throw new IOException("只支持wav格式为44100采样率，单声道，16位精度");
        }
        // The step is the window size minus the overlap; for example, a window of 1024 with an
        // overlap of 512 gives a step of 512, or 1024 bytes with a 2-byte frame.
        floatStepSize = floatDataSize - floatOverlapSize;
        this.floatOverlapSize = floatOverlapSize;
        byteStepSize = floatStepSize * fmt.getFrameSize();
        byteOverlapSize = this.floatOverlapSize * fmt.getFrameSize();

        waveDataPos = 0;
        bufferData = new Buffer.BufferData(byteStepSize+byteOverlapSize);
        bufferData.floatData = new float[floatStepSize + this.floatOverlapSize];

        converter = AudioFloatConverter.getConverter(fmt);
    }

    @Override
    public Buffer.BufferData getData() {

        // A position of 0 marks the first read, which fills the whole window instead of one step.
        if (waveDataPos == 0) {
            //第一次读取
            if (byteStepSize + byteOverlapSize > waveFile.getDataLen()) {
                return Buffer.BufferData.getEmptyBuffer();
            }
            System.arraycopy(waveFile.getData(), waveDataPos, bufferData.mData, waveDataPos, byteStepSize + byteOverlapSize);
            converter.toFloatArray(bufferData.mData, 0, bufferData.floatData, 0, floatStepSize + floatOverlapSize);
            waveDataPos = byteStepSize + byteOverlapSize;
        } else {
            // A trailing part shorter than one step is never returned.
            if (waveDataPos + byteStepSize > waveFile.getDataLen()) {
                return Buffer.BufferData.getEmptyBuffer();
            }
            //将前OverlapSize数据放到前面,FFT
            System.arraycopy(bufferData.mData, byteStepSize, bufferData.mData, 0, byteOverlapSize);
            System.arraycopy(waveFile.getData(), waveDataPos, bufferData.mData, byteOverlapSize, byteStepSize);
            // The overlapping floats are shifted rather than converted again, so only the new step
            // goes through the converter.
            System.arraycopy(bufferData.floatData, floatStepSize, bufferData.floatData, 0, floatOverlapSize);
            converter.toFloatArray(bufferData.mData, byteOverlapSize, bufferData.floatData, floatOverlapSize, floatStepSize);
            waveDataPos += byteStepSize;
        }
        return bufferData;
    }

    /**
     * Nothing is freed because the single buffer is reused.
     */
    @Override
    public void freeData(Buffer.BufferData data) {

    }
}
