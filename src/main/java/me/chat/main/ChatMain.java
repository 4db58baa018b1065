/*
 * Plugin entry point that holds the shared chat state and, on enable, wires up the Chat command
 * executor and the chat listener.
 */
package me.chat.main;

import java.util.ArrayList;

import me.chat.commands.COMMAND_chat;
import me.chat.listener.ChatListner;

import org.bukkit.plugin.java.JavaPlugin;

public class ChatMain extends JavaPlugin{
	
	public String prefix = "§4[§cChat§4] §7";
	
	/**
	 * Names of players in monitoring mode. The list is static, so both the command and the
	 * listener reach it through the class.
	 */
	public static ArrayList<String> Chat = new ArrayList<String>();
	public ArrayList<String> Cooldown = new ArrayList<String>();
	public ArrayList<String> cooldown = new ArrayList<String>();
	public ArrayList<String> Slow = new ArrayList<String>();
	public ArrayList<String> slow = new ArrayList<String>();
	
	@Override
	public void onEnable() {
		LoadClasses();
	
		
	}
	
	@Override
	public void onDisable() {
		
		
	}

	public void LoadClasses() {
		//commands
		getCommand("Chat").setExecutor(new COMMAND_chat(this));
		//listener
		new ChatListner(this);
	}
}
