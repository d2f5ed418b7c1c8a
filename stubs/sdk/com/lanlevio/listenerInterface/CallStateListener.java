// Stand-in for the UCS VoIP cloud SDK's call-state listener
// (com.lanlevio.listenerInterface.CallStateListener), with every callback the app's ConnectionService
// overrides.
package com.lanlevio.listenerInterface;

import com.lanlevio.api.UCSCameraType;
import com.yzxtcp.data.UcsReason;

public interface CallStateListener {
	void onAlerting(String callId);

	void onAnswer(String callId);

	void onDTMF(int code);

	void onDialFailed(String callId, UcsReason reason);

	void onHangUp(String callId, UcsReason reason);

	void onIncomingCall(String callId, String from, String to, String toNickName, String userData);

	void onNetWorkState(int quality, String noticeInfo);

	void onTransPreviewImg(String callId, byte[] data, int length);

	void onCameraCapture(String callId);

	void onRemoteCameraMode(UCSCameraType cameraType);

	void singlePass(int state);

	void onDecryptStream(byte[] in, byte[] out, int length, int[] outLength);

	void onEncryptStream(byte[] in, byte[] out, int length, int[] outLength);

	void initPlayout(int samplesPerSec, int bytesPerSample, int numOfChannels);

	void initRecording(int samplesPerSec, int bytesPerSample, int numOfChannels);

	int readRecordingData(byte[] buffer, int length);

	int writePlayoutData(byte[] buffer, int length);
}
