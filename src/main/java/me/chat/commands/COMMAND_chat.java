/*
 * Handles the Chat command for senders with the "Chat" permission. "on" and "off" add or remove
 * the sender's name in the shared monitoring list that the chat listener forwards blocked messages
 * to, and "slow" toggles slow mode for all players.
 */
package me.chat.commands;

import me.chat.main.ChatMain;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class COMMAND_chat implements CommandExecutor{
	
	private ChatMain main;
	
	public COMMAND_chat(ChatMain main) {
		this.main = main;
	}

	public boolean onCommand(CommandSender p, Command cmd, String label,
			String[] args) {
		if(p.hasPermission("Chat")) {
			// Any other argument count gets the wrong-command notice. A single unknown word falls
			// through to return false, which Bukkit answers by showing the command's usage.
			if(args.length == 1) {
				if(args[0].equalsIgnoreCase("on")) {
					if(!ChatMain.Chat.contains(p.getName())) {
					ChatMain.Chat.add(p.getName());
					p.sendMessage(main.prefix + "Der Chat Modus ist Aktiv");
					return true;
					}else {
						p.sendMessage(main.prefix + "Der Modus ist schon Aktiviert.");
						return true;
					}
				}else if(args[0].equalsIgnoreCase("off")) {
					if (ChatMain.Chat.contains(p.getName())) {
						ChatMain.Chat.remove(p.getName());
						p.sendMessage(main.prefix + "Der Chat Modus ist ausgestellt!");
						return true;
					}else {
						p.sendMessage(main.prefix + "Der Chat Modus ist bereits aus.");
						return true;
					}
				}else if(args[0].equalsIgnoreCase("Slow")) {
					// The slow list serves as an on/off flag: it holds one "slow" entry while slow
					// mode is on, and the listener only checks whether it is empty.
					if(main.slow.isEmpty()) {
						p.sendMessage(main.prefix + "Der Chat ist nun langsam.");
						Bukkit.broadcastMessage(main.prefix + "§l§cDer Chat ist Langsam!");
						main.slow.add("slow");
						return true;
					}else {
						main.slow.clear();
						p.sendMessage(main.prefix + "Der Chat ist nicht mehr langsam.");
						Bukkit.broadcastMessage(main.prefix + "§l§cDer Chat ist wieder normal!");
						return true;
					}
				}
			}else {
				p.sendMessage(main.prefix + "Falscher Command!");
				return true;
			}
		}
		return false;
	}

}
