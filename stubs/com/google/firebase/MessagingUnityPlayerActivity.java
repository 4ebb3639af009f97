// Stand-in for Firebase's Unity messaging activity; push messaging is a service not rebuilt here.
package com.google.firebase;

import com.unity3d.player.UnityPlayerActivity;

public class MessagingUnityPlayerActivity extends UnityPlayerActivity {
}
