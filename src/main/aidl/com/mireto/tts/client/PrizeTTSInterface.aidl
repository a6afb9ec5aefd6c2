package com.mireto.tts.client;

interface PrizeTTSInterface {
    int pause();
    int resume();
    int speak(String utterance);
    int speakText(String text, int mode);
    int stop();
    int stopByMode(int mode);
    int setStereoVolume(float leftVolume, float rightVolume);
    int setAudioStreamType(int streamType);
}
