// Stand-in for Bukkit's Command, not the real one: a command from plugin.yml, run by the stand-in Server.
package org.bukkit.command;

public class Command {

	private String usage;
	private CommandExecutor executor;

	public Command(String usage) {
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void execute(CommandSender sender, String label, String[] args) {
		// Skips Bukkit's plugin.yml permission check.
		if(!executor.onCommand(sender, this, label, args)) {
			sender.sendMessage(usage.replace("<command>", label));
		}
	}
}
