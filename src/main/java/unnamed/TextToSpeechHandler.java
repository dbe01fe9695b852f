/*
 * prisavik/tts: speak {text} and stop on a TextToSpeech engine it creates. ready is set once the engine reports
 * success; after disposed, callbacks and calls do nothing. speak answers whether the engine took the text.
 */
package unnamed;

import android.content.Context;
import android.speech.tts.TextToSpeech;

public final class TextToSpeechHandler implements MethodCallListener, TextToSpeech.OnInitListener {
    public final CallChannel channel;
    public TextToSpeech textToSpeech;
    public boolean ready;
    public boolean disposed;

    public TextToSpeechHandler(Context context, ChannelMessenger messenger) {
        this.channel = new CallChannel(messenger, "prisavik/tts");
        this.channel.setMethodCallHandler(this);
        this.textToSpeech = new TextToSpeech(context, this);
    }

    @Override
    public void onInit(int status) {
        if (!disposed) {
            ready = status == TextToSpeech.SUCCESS;
        }
    }

    public void stop() {
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
    }

    @Override
    public void onMethodCall(MethodCall call, Result result) {
        if ("speak".equals(call.method)) {
            String text = (String) call.argument("text");
            result.success(!disposed && ready && text != null
                    && textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "prisavik") == TextToSpeech.SUCCESS);
        } else if ("stop".equals(call.method)) {
            if (!disposed) {
                stop();
            }
            result.success(null);
        } else {
            result.notImplemented();
        }
    }
}
