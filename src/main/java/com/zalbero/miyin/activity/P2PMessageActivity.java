package com.zalbero.miyin.activity;

//单聊
public class P2PMessageActivity {
}
