/*
 * Single callback that implementers supply so that onFinishChat can be called on them.
 */
package com.netease.nim.avchatkit;

public interface OnFinishChatListener {
  void onFinishChat();
}
