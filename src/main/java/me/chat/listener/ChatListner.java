/*
 * Filters player chat and commands starting with /m. Each chat message first passes either the
 * normal per-player cooldown or, while slow mode is on, a longer one. It then runs through word,
 * domain and name filters on a normalized copy of the text. A blocked message is cancelled, the
 * sender is warned, and the original text goes to every online player in the monitoring list.
 * Cooldown state lives in lists on the plugin instance, and scheduled tasks clear those lists
 * later.
 */
package me.chat.listener;

import me.chat.main.ChatMain;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class ChatListner implements Listener{

	private ChatMain main;
	
	public ChatListner(ChatMain main) {
		this.main = main;
		// Registering here means constructing the listener is all the plugin needs to do to
		// activate its handlers.
		main.getServer().getPluginManager().registerEvents(this, main);
	}
	
	@EventHandler(priority=EventPriority.HIGH)
	public void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		String msg = e.getMessage();
		//Chat // Cooldown
		if(main.slow.isEmpty()) {
			// A player is exempt only if they are op and also hold Chat.Cooldown; a player with
			// only one of the two still gets the cooldown.
			if(!p.isOp() || !p.hasPermission("Chat.Cooldown")) {
				// The first message adds the name and schedules its removal 60 ticks later, and
				// any message sent in between is cancelled.
				if(!main.cooldown.contains(p.getName())) {
					main.cooldown.add(p.getName());
					Bukkit.getScheduler().scheduleSyncDelayedTask(main, new Runnable() {
						
						@Override
						public void run() {
							main.cooldown.remove(p.getName());
							
						}
					}, 60);
				}else {
					p.sendMessage(main.prefix + "Du musst noch 1 Sekunde warten.");
					e.setCancelled(true);
				}
			}
		}
		//Chat // Slow
		if(!main.slow.isEmpty()) {
			// While slow mode is on, the normal cooldown is skipped and this 200-tick window
			// applies instead, tracked in the separate Slow list of names.
			if(!p.isOp() || !p.hasPermission("Chat")) {
				if(!main.Slow.contains(p.getName())) {
					main.Slow.add(p.getName());
					Bukkit.getScheduler().scheduleSyncDelayedTask(main, new Runnable() {
						
						@Override
						public void run() {
							main.Slow.remove(p.getName());
						}
					}, 200);
				}else {
					p.sendMessage(main.prefix + "Du musst noch 10 Sekunden warten!");
					e.setCancelled(true);
				}
			}
		}
		
		//Chat // Protected
		if(msg.startsWith(".op") || msg.startsWith(".crash") || msg.startsWith(".book") || msg.startsWith(".buch")) {
			for(Player players : Bukkit.getOnlinePlayers()) {
			if(ChatMain.Chat.contains(players.getName())) {
				players.sendMessage(main.prefix + "§c" + p.getName() + " " + msg);
			}
			}
		}
		
		//Chat // Word filter
		if(!p.isOp() || !p.hasPermission("Chat")) {
		// Spaces are kept so that the padded " ez " test below matches ez only as a whole word,
		// e.g. "gg ez" becomes " gg ez ". The symbols stripped next let spellings such as "d.u.m"
		// still match "dum".
		String check = msg.replace(" ", " ").toLowerCase();
		check = check.replace("_", "");
		check = check.replace(":", "");
		check = check.replace("*", "");
		check = check.replace(".", "");
		check = check.replace("|", "");
		check = check.replace("#", "");
		check = check.replace("+", "");
		if(!p.hasPermission("Chat") || !p.isOp()) {
		// Plain contains checks also match inside longer words, so any message containing one of
		// these strings anywhere is blocked.
		if(check.contains("leonhard") || check.contains("idiot") || check.contains("hurensohn") || check.contains("dumm") || check.contains("dum") || check.contains("blöd")
				|| check.contains("missgeburt") || check.contains("hundesohn") || check.contains("fotze") || check.contains("arsch") || check.contains("arschloch")
				|| check.contains("behindert") || check.contains("scheiße") || check.contains("scheiß") || check.contains("easy") || (" " + check + " ").contains(" ez ") || check.contains("fack")
				|| check.contains("ficken") || check.contains("fick") || check.contains("fresse") || check.contains("schnautze") || check.contains("wixer") || check.contains("missgestalt")
				|| check.contains("hässlich") || check.contains("mutter") || check.contains("leonhart") || check.contains("scheiss") || check.contains("nazi") || check.contains("nutte")
				|| check.contains("nutten") || check.contains("http") || check.contains("https") || check.contains("hacker") || check.contains("hax") || check.contains("hex")
				|| check.contains("hecker") || check.contains("hure")) {
			// No filter returns after cancelling, so a message that hits several filters sends the
			// sender and the watchers one notice per filter.
			e.setCancelled(true);
			p.sendMessage(main.prefix + "Du darfst das nicht schreiben!");
			for(Player players : Bukkit.getOnlinePlayers()) {
				if(ChatMain.Chat.contains(players.getName())) {
					players.sendMessage(main.prefix + "§c" + p.getName() + ": " + msg);
				}
			}
		}
		}
	}
		
		//Chat // Anti Ads
		String check = msg.replace(" ", "").toLowerCase();
		// Spaces are removed entirely before this test, so "example . com" still counts as ".com".
		// Dots are kept because the endings need them.
		if(!p.hasPermission("Chat") || !p.isOp()) {
		if(check.contains(".de") || check.contains(".net") || check.contains(".com") || check.contains(".tk") || check.contains(".nl") || check.contains(".ml") || check.contains(".eu")) {
			e.setCancelled(true);
			p.sendMessage(main.prefix + "Du darfst keine Domains schreiben!");
			for(Player players : Bukkit.getOnlinePlayers()) {
				if(ChatMain.Chat.contains(players.getName())) {
					players.sendMessage(main.prefix + "§c" + p.getName() + ": " + msg);
				}
			}
		}
		}
		
		//Chat // Other server names
		String checked = msg.replace(" ", "").toLowerCase();
		checked = checked.replace("_", "");
		checked = checked.replace(":", "");
		checked = checked.replace("*", "");
		checked = checked.replace(".", "");
		checked = checked.replace("|", "");
		checked = checked.replace("#", "");
		checked = checked.replace("+", "");
		// Unlike the domain check, dots and the other symbols are stripped here, so names split by
		// punctuation or spaces still match.
		if(!p.hasPermission("Chat") || !p.isOp()) {
		if(checked.contains("skyengel") || checked.contains("skyfame") || checked.contains("fightpvp") || checked.contains("skygriefing") || checked.contains("gommehd") || checked.contains("minesucht")
				|| checked.contains("timolia") || checked.contains("skykiller") || checked.contains("mineplex") || checked.contains("skyzella") || checked.contains("skyliro") || checked.contains("rewinside") ||
				checked.contains("neruxface") || checked.contains("skykake") || checked.contains("skymaus") || checked.contains("skyengel") || checked.contains("skyzela") || checked.contains("skysela")) {
			e.setCancelled(true);
			p.sendMessage(main.prefix + "Du darfst keine Domains schreiben!");
			for(Player players : Bukkit.getOnlinePlayers()) {
				if(ChatMain.Chat.contains(players.getName())) {
					players.sendMessage(main.prefix + "§c" + p.getName() + ": " + msg);
				}
			}
		}
		}
		
		String checke = msg.replace(" ", "").toLowerCase();
		if(!p.hasPermission("Chat") || !p.isOp()) {
		if(checke.contains(".de") || checke.contains(".net") || checke.contains(".com") || checke.contains(".tk") || checke.contains(".nl") || checke.contains(".ml") || checke.contains(".eu")) {
			e.setCancelled(true);
			p.sendMessage(main.prefix + "Du darfts keine Domains schreiben!");
			for(Player players : Bukkit.getOnlinePlayers()) {
				if(ChatMain.Chat.contains(players.getName())) {
					players.sendMessage(main.prefix + "§c" + p.getName() + ": " + msg);
				}
			}
			return;
		}
		}
	}
	
	@EventHandler(priority=EventPriority.HIGH)
	public void onCommand (PlayerCommandPreprocessEvent e) {
		Player p = e.getPlayer();
		// The /m prefix test covers any command whose name begins with m. The text is normalized
		// as in the chat filter, but |, # and + are not removed.
		if(e.getMessage().startsWith("/m")) {
		String checked = e.getMessage().replace(" ", "").toLowerCase();
		checked = checked.replace("_", "");
		checked = checked.replace(":", "");
		checked = checked.replace("*", "");
		checked = checked.replace(".", "");
		// The exemption rule is the same as in chat: only a player who is op and also has Chat
		// skips the check.
		if(!p.hasPermission("Chat") || !p.isOp()) {
		if(checked.contains("skyengel") || checked.contains("skyfame") || checked.contains("fightpvp") || checked.contains("skygriefing") || checked.contains("gommehd") || checked.contains("minesucht")
				|| checked.contains("timolia") || checked.contains("skykiller") || checked.contains("mineplex")) {
			// Cancelling the preprocess event stops the command from running at all.
			e.setCancelled(true);
			p.sendMessage(main.prefix + "Du darfts keine Domains schreiben!");
			for(Player players : Bukkit.getOnlinePlayers()) {
				if(ChatMain.Chat.contains(players.getName())) {
					players.sendMessage(main.prefix + "§c" + p.getName() + ": " + e.getMessage());
				}
			}
			return;
		}
		}
		}
	}
	
}
