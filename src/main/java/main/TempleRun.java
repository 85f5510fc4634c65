/*
 * A Bukkit plugin that registers itself as its own event listener and answers several chat
 * commands. The commands heal or kill a player, set the world to morning with clear weather, give
 * speed, and start, stop or query a track-building mode. The TRe command stores the sender and
 * their position in the shared fields DoTR, TRx, TRy, TRz and TRplayer. onPlayerMove then reads
 * those fields to rebuild blocks ahead of that player, and TRd switches the mode off again. Join
 * and quit events replace the server's broadcast messages.
 */
package main;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class TempleRun extends JavaPlugin implements Listener{
    
    
    /**
     * Returns an int from low up to but not including high, because Math.random() is below 1 and
     * the cast truncates toward zero; for example myRandom(14,26) yields 14 through 25, never 26.
     */
    public static int myRandom(int low, int high){
        return (int) (Math.random() * (high-low) + low);
    }
    
    @Override
    public void onEnable(){
     // Without this registration none of the @EventHandler methods below would ever be called.
     getServer().getPluginManager().registerEvents(this, this);
     System.out.println("TempleRun V"+this.getDescription().getVersion()+" enabled!");
    }
    
    @Override
    public void onDisable(){
     System.out.println("TempleRun V"+this.getDescription().getVersion()+" disabled!");
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Each command has its own if rather than an else-if, and names are compared ignoring
        // case; the method returns true in every case, so Bukkit never shows the usage text.
        if(cmd.getName().equalsIgnoreCase("heal")){
            if(sender instanceof Player){
                Player p = (Player) sender;
                // With no argument the sender heals itself; with one argument only an online
                // player found by name is healed; any other case does nothing and sends no
                // message.
                if(args.length == 0){
                    p.setHealth(20);
                    p.sendMessage(ChatColor.GREEN + "Du hast dich selber geheilt!");
                }else if(args.length == 1 && getServer().getPlayer(args[0]) != null && getServer().getPlayer(args[0]).isOnline()){
                    Player target = getServer().getPlayer(args[0]);
                    target.setHealth(20);
                    target.sendMessage(ChatColor.GREEN + "Du wurdest von " + p.getName() + " geheilt!");
                    p.sendMessage(ChatColor.GREEN + "Du hast " + target.getName() + " geheilt!");
                }
            }else{
                // The console has no health of its own, so it must name exactly one target; any
                // other argument count prints the error, while one unknown name is silently
                // ignored.
                if(args.length == 1){
                    if(getServer().getPlayer(args[0]) != null && getServer().getPlayer(args[0]).isOnline()){
                        Player target = getServer().getPlayer(args[0]);
                        target.setHealth(20);
                        target.sendMessage(ChatColor.GREEN + "Du wurdest von der Console geheilt!");
                        System.out.println("Du hast " + target.getName() + " geheilt!");
                    }
                }else{
                    System.out.println("[TempleRun] Fehler, die Konsole kann nicht geheilt werden!");
                }
            }
        }
        // Same argument handling as heal, but health is set to 0.
        if(cmd.getName().equalsIgnoreCase("k")){
            if(sender instanceof Player){
                Player p = (Player) sender;
                if(args.length == 0){
                    p.setHealth(0);
                    p.sendMessage(ChatColor.RED + "Warum willst du nicht mehr leben?");
                }else if(args.length == 1 && getServer().getPlayer(args[0]) != null && getServer().getPlayer(args[0]).isOnline()){
                    Player target = getServer().getPlayer(args[0]);
                    target.setHealth(0);
                    target.sendMessage(ChatColor.RED + target.getName() + ", warum willst du nicht mehr leben?");
                    p.sendMessage(ChatColor.RED + "Du hast " + target.getName() + " get\u00f6tet! Du Monster!");
                }
            }else{
                if(args.length == 1){
                    if(getServer().getPlayer(args[0]) != null && getServer().getPlayer(args[0]).isOnline()){
                        Player target = getServer().getPlayer(args[0]);
                        target.setHealth(0);
                        target.sendMessage(ChatColor.RED + "Du wurdest vom Server get\u00f6tet!");
                        System.out.println("Du hast " + target.getName() + " get\u00f6tet!");
                    }
                }else{
                    System.out.println("[TempleRun] Fehler, die Konsole kann nicht get\u00f6tet werden!");
                }
            }
        }
        // Arguments are ignored, and a console sender gets no effect and no reply.
        if(cmd.getName().equalsIgnoreCase("mlc")){
            if(sender instanceof Player){
                Player p = (Player) sender;
                p.getWorld().setTime(0);
                p.sendMessage(ChatColor.YELLOW + "Du hast die Zeit auf der Welt " + p.getWorld().getName() + " auf Morgen gesetzt!");
                p.getWorld().setStorm(false);
                p.getWorld().setThundering(false);
                p.sendMessage(ChatColor.YELLOW + "Du hast das Wetter auf der Welt " + p.getWorld().getName() + " auf Sonnig gesetzt!");
            }
        }
        if(cmd.getName().equalsIgnoreCase("speed")){
            if(sender instanceof Player){
                Player p = (Player) sender;
                if(args.length == 0){
                    // The duration is in ticks and the amplifier counts from 0, so 1 gives the
                    // second speed level; this only happens when no argument is given.
                    p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 2000000, 1));
                    p.sendMessage(ChatColor.DARK_AQUA + "Du hast Speed bekommen!");
                }
            }
        }
        if(cmd.getName().equalsIgnoreCase("TRe")){
            if(sender instanceof Player){
                Player p = (Player) sender;
                if(args.length == 0){
                    // TRx starts at the sender's current X, and TRy and TRz fix the floor height
                    // and centre line for the whole run.
                    Location loc = p.getLocation();
                    TRx = loc.getX();
                    TRy = loc.getY();
                    TRz = loc.getZ();
                    TRplayer = p;
                    DoTR = true;
                    p.sendMessage(ChatColor.GOLD + "Du hast TempleRun aktiviert!");
                }
            }
        }
        if(cmd.getName().equalsIgnoreCase("TRd")){
            if(sender instanceof Player){
                Player p = (Player) sender;
                if(args.length == 0){
                    // TRplayer is left unchanged, but it has no effect while DoTR is false.
                    TRx = 0;
                    TRy = 0;
                    TRz = 0;
                    DoTR = false;
                    p.sendMessage(ChatColor.GOLD + "Du hast TempleRun deaktiviert!");
                }
            }
        }
        if(cmd.getName().equalsIgnoreCase("TRg")){
            if(sender instanceof Player){
                Player p = (Player) sender;
                if(args.length == 0){
                    if(DoTR){
                        p.sendMessage(ChatColor.GOLD + "TempleRun ist zurzeit aktiviert!");
                    }else{
                        p.sendMessage(ChatColor.GOLD + "TempleRun ist zurzeit deaktiviert!");
                    }
                }
            }
        }
     return true;
    }
    
    /**
     * These fields are state shared between onCommand and onPlayerMove, and they hold a single
     * tracked player at a time.
     */
    public boolean DoTR = false;
    /**
     * Besides the start value, TRx also records the furthest block column reached, which
     * onPlayerMove advances.
     */
    public double TRx = 0;
    public double TRy = 0;
    public double TRz = 0;
    public Player TRplayer = null;
    
    // Builds the track 10 blocks ahead on the X axis: random floor, fenced walls, cleared headroom
    @EventHandler(priority=EventPriority.NORMAL)
    public void onPlayerMove(PlayerMoveEvent evt){
     Location loc = evt.getPlayer().getLocation();
     World w = loc.getWorld();
     // Math.floor gives the block column even for negative X; for example -0.5 floors to -1,
     // whereas a cast would give 0.
     int x = (int) Math.floor(loc.getX());
     // Building happens only when the tracked player enters a column beyond TRx, so walking back
     // or staying inside one column builds nothing; the player is matched by reference.
     if(DoTR && evt.getPlayer() == TRplayer && x > TRx){
            int i;
            for(i=-2;i<=2;i++){
             Location tmp = evt.getPlayer().getLocation();
             tmp.setZ(TRz + i);
             tmp.setY(TRy - 1);
             // X comes from the player's current position, while Y and Z come from the stored
             // values; only one slice is written per event, so crossing several columns in one
             // move leaves the columns in between untouched.
             tmp.setX(tmp.getX() + 10);
             Block b = w.getBlockAt(tmp);
             // Each of the five floor blocks, at z offsets -2 to 2, gets its own random id from 14
             // to 25.
             b.setTypeId(myRandom(14,26));
             // Assigning TRx here makes the next event require a column beyond x; the value is the
             // same on every iteration.
             TRx = x;
            }
            // The rows at TRy and TRy+1 span z offsets -3 to 3, so id 113 lands just outside the
            // five-wide floor and the five blocks between are set to id 0.
            for(i=-3;i<=3;i++){
             Location tmp = evt.getPlayer().getLocation();
             tmp.setZ(TRz + i);
             tmp.setY(TRy);
             tmp.setX(tmp.getX() + 10);
             Block b = w.getBlockAt(tmp);
             if(i == 3 || i == -3){
              b.setTypeId(113);
             }else{
              b.setTypeId(0);
             }
             TRx = x;
            }
            for(i=-3;i<=3;i++){
             Location tmp = evt.getPlayer().getLocation();
             tmp.setZ(TRz + i);
             tmp.setY(TRy +1);
             tmp.setX(tmp.getX() + 10);
             Block b = w.getBlockAt(tmp);
             if(i == 3 || i == -3){
              b.setTypeId(113);
             }else{
              b.setTypeId(0);
             }
             TRx = x;
            }
            // The third row, at TRy+2, sets all seven blocks to id 0.
            for(i=-3;i<=3;i++){
             Location tmp = evt.getPlayer().getLocation();
             tmp.setZ(TRz + i);
             tmp.setY(TRy +2);
             tmp.setX(tmp.getX() + 10);
             Block b = w.getBlockAt(tmp);
             b.setTypeId(0);
             TRx = x;
            }
     }
       
    }
    
    @EventHandler(priority= EventPriority.NORMAL)
    public void onPlayerJoin(PlayerJoinEvent e){
        Player p = e.getPlayer();
        // The join message replaces the default one for every player, not only the tracked player.
        e.setJoinMessage(ChatColor.GREEN + p.getName() + ChatColor.WHITE + " hat das Spiel betreten!");
    }
    
    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerQuit(PlayerQuitEvent e){
        Player p = e.getPlayer();
        // The quit message likewise replaces the default one for every player who leaves.
        e.setQuitMessage(ChatColor.RED + p.getName() + ChatColor.WHITE + " hat das Spiel verlassen!");
    }
}
