/*
 * startChat is the entry point: it puts the chat id and display name into the extras "chatId" and
 * "chatName" and starts this screen. onCreate shows chatName in the title view; a missing name
 * leaves the title empty.
 */
package com.torteren.secondmoveliveproject.TXKit.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torteren.secondmoveliveproject.R;

/**
 * The one-to-one chat with an IM user; its title is the other user's name.
 */
public class ChatActivity extends AppCompatActivity {
    public static void startChat(Context context, String chatId, String chatName) {
        context.startActivity(new Intent(context, ChatActivity.class)
                .putExtra("chatId", chatId)
                .putExtra("chatName", chatName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ((TextView) findViewById(R.id.tv_chat_title)).setText(getIntent().getStringExtra("chatName"));
    }
}
