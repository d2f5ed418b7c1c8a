// Stand-in for the UCS VoIP cloud SDK's camera type (com.lanlevio.api.UCSCameraType); the app makes
// no video calls, so it names no camera.
package com.lanlevio.api;

public enum UCSCameraType {
}
