/*
 * Gives a graph figure a 17x17 expand/collapse button and uses the shared graph layout cache to
 * collapse or expand the figure's descendants. It also recolours the figure's value description
 * while an abstraction changes, and builds, shows and removes a countdown timer group linked to a
 * pal's target. Every edit goes through the view reached by PrGlobals.myFrame.getMyView(), and
 * several edits are queued with SwingUtilities.invokeLater. The timer calls have a set order:
 * makeTimer builds the TimerCell and its edge, showTimeRemaining queues their insertion on its
 * first call and then queues label edits, and removeTimer takes the timer out and clears both
 * timer fields so that a later makeTimer builds a new one.
 */
package org.torravel.protean.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.EdgeView;
import org.jgraph.graph.GraphConstants;
import org.torravel.protean.Control_PPC;
import org.torravel.protean.PrGlobals;
import org.torravel.protean.Protean;
import org.torravel.view.jgraphx.TimerCell;
import org.torravel.view.jgraphx.TimerLinkRouter;

/**
 * Subclasses supply how child figs are added and deleted and how ports are put; this class handles
 * the button, collapse state and timer.
 */
public abstract class FgKc 
extends FgRoot
{   
    /**
     * Expand/collapse button cell, built in the constructor; hideChildren and revealChildren swap
     * its icon between restore.gif and minimize.gif.
     */
    DefaultGraphCell zmbtn;
    /**
     * Edge from the timer's port to the pal's target, built by makeTimer and first inserted by
     * showTimeRemaining.
     */
    DefaultEdge lnk;
    /**
     * Set when the timer's insertion is queued and cleared by removeTimer, so each new timer is
     * inserted once.
     */
    volatile boolean timerInserted=false;
    /**
     * True after hideChildren and false after revealChildren; isChildrenHidden returns it.
     */
    boolean childrenHidden=false;
    Vector children=new Vector();
    Vector hiddenChildren = new Vector();
    /**
     * Null until makeTimer runs and null again after removeTimer; its children 0 to 3 are the
     * seconds, minutes, hours and days labels.
     */
    volatile TimerCell timer;

    public abstract void addFg(FgRoot fr, Integer o, boolean noadjust);
    public abstract void addFg(FgRoot fr, Integer o);
    public abstract void addFg(FgRoot fr);
    public abstract void deleteChildFg(Control_PPC c);
    public abstract void put(Vector ports);
    
    public FgKc(){
    // expand/collapse button cell

    zmbtn = new DefaultGraphCell();
    // Fixed 17x17 size; hideChildren relies on this size when it centres the button (8.5 is half
    // of 17).
    GraphConstants.setBounds(zmbtn.getAttributes(), new Rectangle2D.Double(0, 0, 17, 17));
    GraphConstants.setSelectable(zmbtn.getAttributes(),false);
    GraphConstants.setSizeable(zmbtn.getAttributes(),false);
    GraphConstants.setAutoSize(zmbtn.getAttributes(),true);

    ImageIcon img=new ImageIcon();
    try { 
        img = new ImageIcon(Protean.class.getResource("/minimize.gif"));
        // A width of 17 with a height of -1 scales the image while keeping its aspect ratio; if
        // the resource cannot be loaded, the catch below leaves the button with an empty icon.
        img = new ImageIcon( img.getImage().getScaledInstance(17,-1,Image.SCALE_DEFAULT));
        img.setDescription("zmbtn");
        } 
    catch (Exception e) {e.printStackTrace();}

    GraphConstants.setIcon(zmbtn.getAttributes(), (Icon)img);   
    GraphConstants.setHorizontalAlignment(zmbtn.getAttributes(), SwingConstants.LEFT);
    GraphConstants.setHorizontalTextPosition(zmbtn.getAttributes(), SwingConstants.LEFT);
    
    // A FigGL gets the button cell and attributes but never has it added as a child.
    if (!(this instanceof FigGL)) add(zmbtn);

    }
    
    public void adjust(){
        super.adjust();
    }
    
    /**
     * Does nothing at this level; subclasses may override it.
     */
    public void insertAdjust(FgRoot f){
    }
    
    /**
     * Highlights the value description of this Knowledge Cell while its
     * abstraction is changing.
     */
    public void changingAbstraction(){
        if (DEBUG) logger.debug("FgKc.changing abstraction........"+this);
        // Opaque red background with yellow text marks the value description while the abstraction
        // is changing; abstractionDone applies the opposite colours.
        AttributeMap attMap = new AttributeMap();
        final Map atts = new Hashtable();
        GraphConstants.setBackground(attMap, Color.red);
        GraphConstants.setOpaque(attMap, true);
        GraphConstants.setForeground(attMap, Color.yellow);
        atts.put(this.getFigValueDesc(), attMap);

        // The edit is queued on the event dispatch thread, so this method can be called from any
        // thread; atts is final so the Runnable can capture it.
        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
            PrGlobals.myFrame.getMyView().getGraphLayoutCache().edit(atts,null,null,null);
            }
            });      
        
    }
    
    
    public void abstractionDone(){
        if (DEBUG) logger.debug("FgKc.changing abstraction........"+this);
        // Restores the value description to a non-opaque white background with red text once the
        // abstraction has finished.
        AttributeMap attMap = new AttributeMap();
        final Map atts = new Hashtable();
        GraphConstants.setBackground(attMap, Color.white);
        GraphConstants.setOpaque(attMap, false);
        GraphConstants.setForeground(attMap, Color.red);

        atts.put(this.getFigValueDesc(), attMap);

        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
        PrGlobals.myFrame.getMyView().getGraphLayoutCache().edit(atts,null,null,null);
            }
        });
    }
    
    /**
     * Hide the children of this KC Fg.
     *
     */
    public void hideChildren(){
        if (DEBUG)  {
            logger.debug("FgKC.hideChildren Children bounds before collapse "+this);
            logger.debug("FgKC.hideChildren --------------------------------------------------- "+this);
            logger.debug("FgKC.hideChildren........is partial="+PrGlobals.myFrame.getMyView().getGraphLayoutCache().isPartial());
        }

        // Collapse hides the descendants; the button, label and value description are then made
        // visible again so the collapsed fig still shows them.
        PrGlobals.myFrame.getMyView().getGraphLayoutCache().collapse(new Object[]{this});
        PrGlobals.myFrame.getMyView().getGraphLayoutCache().setVisible(this.zmbtn,true);
        PrGlobals.myFrame.getMyView().getGraphLayoutCache().setVisible(this.figLabel,true);
        PrGlobals.myFrame.getMyView().getGraphLayoutCache().setVisible(this.figValueDesc,true);
        
         // Lump edges are hidden as well, so none of them point into the collapsed contents.
         for (int i=0; i<this.lumpEdges.size(); i++){
            PrGlobals.myFrame.getMyView().getGraphLayoutCache().setVisible(lumpEdges.get(i),false);
        }
        this.childrenHidden=true;
        ImageIcon img=new ImageIcon();
        try { 
            img = new ImageIcon(Protean.class.getResource("/restore.gif"));
            img = new ImageIcon( img.getImage().getScaledInstance(17,-1,Image.SCALE_DEFAULT));
            img.setDescription("zmbtn");

            } 
        catch (Exception e) {e.printStackTrace();}
        
        // Only attMap is put into the edit below, so the button gets the restore icon and new
        // bounds.
        AttributeMap attMap = new AttributeMap();
        AttributeMap labelmap = new AttributeMap();
        final Map atts = new Hashtable();
        GraphConstants.setIcon(attMap, (Icon)img);
        Rectangle2D rd = getViewBounds(figLabel);
        getViewBounds(this.zmbtn);
        
        // place the 17x17 button left of the label, vertically centred
        GraphConstants.setBounds(attMap, new Rectangle2D.Double(
                                rd.getX()-17.0,
                                rd.getY()+rd.getHeight()/2.0-8.5,
                                17.0,
                                17.0));
        GraphConstants.setBounds(labelmap, new Rectangle2D.Double(
                                rd.getX()+rd.getWidth(),
                                rd.getY()+rd.getHeight()+5,
                                0,
                                0));
        atts.put(zmbtn, attMap);
        // This edit is applied directly, not queued, so the new icon and bounds are in place
        // before adjustParents runs.
        PrGlobals.myFrame.getMyView().getGraphLayoutCache().edit(atts,null,null,null);
        PrGlobals.myFrame.getMyView().adjustParents(this);
        if (DEBUG)  {
            logger.debug("FgKC.hideChildren Children bounds After collapse "+this);
            logger.debug("FgKC.hideChildren --------------------------------------------------- "+this);

        }
    }
    
    public void revealChildren(){
        if (DEBUG)  {
            logger.debug("FgKC.revealChildren Children bounds before Expand "+this);
            logger.debug("FgKC.revealChildren --------------------------------------------------- "+this);
        }

        DefaultGraphModel fgmod = (DefaultGraphModel)PrGlobals.myFrame.getMyView().getModel();
        // Starts from every descendant of this fig, then removes the fig itself, its direct port
        // children, the button, the label and the value description, because these stay visible
        // through a collapse; only the remaining cells are made visible again.
        List descendants = DefaultGraphModel.getDescendants(fgmod,new Object[]{this});
        descendants.remove(this);
        int count = fgmod.getChildCount(this);
        if (count > 0){
            for (int i=0; i<count; i++){
                Object dgc = fgmod.getChild(this,i);
                // Only direct ports of this fig are removed; ports of deeper descendants stay in
                // the list and become visible along with their cells.
                if (fgmod.isPort(dgc)) descendants.remove(dgc);
            }
        }
        descendants.remove(zmbtn);
        descendants.remove(this.figLabel);
        descendants.remove(this.figValueDesc);

        PrGlobals.myFrame.getMyView().getGraphLayoutCache().setVisible(descendants.toArray(),true);
        
        // Brings back the lump edges that hideChildren hid.
        for (int i=0; i<this.lumpEdges.size(); i++){
            PrGlobals.myFrame.getMyView().getGraphLayoutCache().setVisible(lumpEdges.get(i),true);
        }
        
        
        ImageIcon img=new ImageIcon();
        try { 
            // Switches the button back to the minimize icon, reversing the icon swap done in
            // hideChildren.
            img = new ImageIcon(Protean.class.getResource("/minimize.gif"));
            img = new ImageIcon( img.getImage().getScaledInstance(17,-1,Image.SCALE_DEFAULT));
            img.setDescription("zmbtn");
            } 
        catch (Exception e) {e.printStackTrace();}
        
        AttributeMap attMap = new AttributeMap();
        final Map atts = new Hashtable();
        GraphConstants.setIcon(attMap, (Icon)img);

        atts.put(zmbtn, attMap);
        PrGlobals.myFrame.getMyView().getGraphLayoutCache().edit(atts,null,null,null);

        // The flag is cleared only after the icon edit, then the parents are adjusted, in the same
        // order as hideChildren.
        this.childrenHidden=false;
        PrGlobals.myFrame.getMyView().adjustParents(this);
        if (DEBUG) {      
            logger.debug("FgKC.revealChildren Children bounds After Expand "+this);
            logger.debug("FgKC.revealChildren --------------------------------------------------- "+this);
        }
   }
 
    

    /**
     * TIMER FUNCTIONALITY FRAMEWORK
     */
    public void makeTimer(FigPal fp){
        logger.debug("FgKc.makeTimer()...entering method......");
        // A timer is built only once; while timer is non-null, repeated calls do nothing beyond
        // logging.
        if (timer==null){
            
            logger.debug("FgKc.makeTimer() timer found NULL... new initiated timer=" + timer+ "  ....this="+ this);

            timer = new TimerCell();
            if (DEBUG) logger.debug("FgKc.makeTimer() timer found NULL... new initiated timer=" + timer+ "  ....this="+ this);

            // Four label cells start with empty values; showTimeRemaining later compares their
            // stored values with its arguments.
            final DefaultGraphCell secs = new DefaultGraphCell();
            final DefaultGraphCell mins = new DefaultGraphCell();
            final DefaultGraphCell hours = new DefaultGraphCell();
            final DefaultGraphCell days = new DefaultGraphCell();

            GraphConstants.setValue(secs.getAttributes(),"");
            GraphConstants.setValue(mins.getAttributes(),"");
            GraphConstants.setValue(hours.getAttributes(),"");
            GraphConstants.setValue(days.getAttributes(),"");

            GraphConstants.setOpaque(timer.getAttributes(),true);
            GraphConstants.setBackground(timer.getAttributes(), Color.yellow);
            
            GraphConstants.setOpaque(secs.getAttributes(),false);
            GraphConstants.setOpaque(mins.getAttributes(),false);
            GraphConstants.setOpaque(hours.getAttributes(),false);
            GraphConstants.setOpaque(days.getAttributes(),false);
            
            // A monospaced font keeps the padded label prefixes set in showTimeRemaining aligned.
            Font f = new Font("Lucida Console", Font.PLAIN,10);
            GraphConstants.setFont(secs.getAttributes(),f);
            GraphConstants.setFont(mins.getAttributes(),f);
            GraphConstants.setFont(hours.getAttributes(),f);
            GraphConstants.setFont(days.getAttributes(),f);
            GraphConstants.setMoveable(secs.getAttributes(),true);
            GraphConstants.setMoveable(mins.getAttributes(),true);
            GraphConstants.setMoveable(hours.getAttributes(),true);
            GraphConstants.setMoveable(days.getAttributes(),true);
            GraphConstants.setBackground(secs.getAttributes(),Color.yellow);
            GraphConstants.setBackground(mins.getAttributes(),Color.yellow);
            GraphConstants.setBackground(hours.getAttributes(),Color.yellow);
            GraphConstants.setBackground(days.getAttributes(),Color.yellow);
            GraphConstants.setSelectable(secs.getAttributes(),false);
            GraphConstants.setSelectable(mins.getAttributes(),false);
            GraphConstants.setSelectable(hours.getAttributes(),false);
            GraphConstants.setSelectable(days.getAttributes(),false);

            // The order of the adds fixes child indexes 0 to 3 (secs, mins, hours, days), which
            // showTimeRemaining reads by index; the port added later becomes index 4.
            timer.add(secs);
            timer.add(mins);
            timer.add(hours);
            timer.add(days);
            
            GraphConstants.setBorderColor(timer.getAttributes(), Color.blue);
            GraphConstants.setBackground(timer.getAttributes(), Color.YELLOW);
            GraphConstants.setGroupOpaque(timer.getAttributes(), true);

            // fp's view in the layout cache is treated as an edge; if it has one, the timer is
            // anchored at that edge's last point.
            EdgeView ev = (EdgeView)PrGlobals.myFrame.getMyView().getGraphLayoutCache().getMapping(fp,false);
            
            Point2D startPt = null;
            if (ev != null) startPt = ev.getPoint(ev.getPointCount()-1);
            
            final DefaultPort timobj = new DefaultPort();
            timer.add(timobj);
            // Without an edge view, the anchor falls back to 300 pixels from the view's right edge
            // and 100 pixels from its bottom.
            startPt  = (startPt !=null)?startPt:new Point2D.Double(PrGlobals.myFrame.getMyView().getWidth()-300,
                                       PrGlobals.myFrame.getMyView().getHeight()-100);
            // Only the anchor's x is used; y is always the view height minus 100. For example,
            // with a view height of 600 and an anchor x of 400, the timer starts at (375, 500).
            GraphConstants.setBounds(timer.getAttributes(),
                                       new Rectangle2D.Double(startPt.getX()-25,
                                       PrGlobals.myFrame.getMyView().getHeight()-100,
                                       10,
                                       10
                                       ));
            GraphConstants.setResize(timer.getAttributes(),true);

            // Labels are 66x11 and stacked 10 pixels apart from the timer's top: with a view
            // height of 600 they sit at y = 500, 510, 520 and 530.
            GraphConstants.setBounds(secs.getAttributes(),
                                       new Rectangle2D.Double(startPt.getX()-25,
                                       PrGlobals.myFrame.getMyView().getHeight()-100,
                                       66,
                                       11
                                       ));
            GraphConstants.setBounds(mins.getAttributes(),
                                       new Rectangle2D.Double(startPt.getX()-25,
                                       PrGlobals.myFrame.getMyView().getHeight()-90,
                                       66,
                                       11
                                       ));
            GraphConstants.setBounds(hours.getAttributes(),
                                       new Rectangle2D.Double(startPt.getX()-25,
                                       PrGlobals.myFrame.getMyView().getHeight()-80,
                                       66,
                                       11
                                       ));
            GraphConstants.setBounds(days.getAttributes(),
                                       new Rectangle2D.Double(startPt.getX()-25,
                                       PrGlobals.myFrame.getMyView().getHeight()-70,
                                       66,
                                       11
                                       ));
            // rr is read only for the debug output below.
            Rectangle2D rr = GraphConstants.getBounds(timer.getAttributes());
            if (DEBUG) {
            logger.debug("FgKc.makeTimer()...............................pl.getTarget() point = "+startPt);
            logger.debug("FgKc.makeTimer()............PrGlobals.myFrame.getMyView().getHeight() = "+PrGlobals.myFrame.getMyView().getHeight());
            logger.debug("FgKc.makeTimer().......timer bounds = "+(rr.getX())+", "+
                                                                 (rr.getY())+", "+
                                                                 (rr.getWidth())+", "+
                                                                 (rr.getHeight())
            );
            }
            // The link runs from the timer's port to fp's target and is routed by the shared
            // TimerLinkRouter instance.
            lnk = new DefaultEdge();
            lnk.setSource(timobj);
            lnk.setTarget(fp.getTarget());
            GraphConstants.setRouting(lnk.getAttributes(),TimerLinkRouter.getSharedInstance());
            // The target pal is handed to the router through a static method, not through the
            // edge's attributes.
            TimerLinkRouter.setTargetPal(fp);
            GraphConstants.setLineColor(lnk.getAttributes(),new Color(0,57,255));
            GraphConstants.setLineWidth(lnk.getAttributes(),(float)2.0);
            GraphConstants.setEndFill(lnk.getAttributes(),true);
            GraphConstants.setBeginFill(lnk.getAttributes(),true);
            // Both ends of the edge get filled decorations of size 6.
            GraphConstants.setBeginSize(lnk.getAttributes(),6);
            GraphConstants.setEndSize(lnk.getAttributes(),6);
            GraphConstants.setLineEnd(lnk.getAttributes(),5);
            GraphConstants.setLineBegin(lnk.getAttributes(),5);

        } else
            if (DEBUG) logger.debug("FgKc.makeTimer() timer NOT NULL...  ....timer="+ timer+ "  ....this="+ this);
    }

    public void removeTimer(){
        if (DEBUG) logger.debug("FgKc.removeTimer()..........................."+"this="+this);
        // The two true flags make the cache also remove the timer's descendants and its connected
        // edges, so the link goes with it.
        if (timer!=null){
            PrGlobals.myFrame.getMyView().getGraphLayoutCache().remove(new Object[]{timer},true,true);
        }
        // Clearing both fields lets the next makeTimer build a new timer and the next
        // showTimeRemaining insert it; an insertion that was already queued sees the changed timer
        // field and skips itself.
        this.timerInserted=false;
        timer=null;
    }
    
    public void showTimeRemaining(String days, String hours, String minutes, String seconds){
        // Needs makeTimer to have run first, because timer is dereferenced below without a null
        // check.
        if (!timerInserted) {
            // timerInserted becomes true as soon as the insert is queued, so later label edits
            // are queued behind it. The insert is skipped if the timer was removed meanwhile.
            final TimerCell t = timer;
            final DefaultEdge l = lnk;
            timerInserted=true;
            SwingUtilities.invokeLater(new Runnable(){
                public void run(){
                if (timer != t) return;
                PrGlobals.myFrame.getMyView().getGraphLayoutCache().insert(t);
                PrGlobals.myFrame.getMyView().getGraphLayoutCache().setVisible(t,true);
                PrGlobals.myFrame.getMyView().getGraphLayoutCache().insert(l);
                PrGlobals.myFrame.getMyView().getGraphLayoutCache().setVisible(l,true);
                }
                });
       }
        // Label values are not changed while the user has the timer selected.
        if (!PrGlobals.myFrame.getMyView().isCellSelected(timer)){
            final DefaultGraphCell secsCell = (DefaultGraphCell)timer.getChildAt(0);
            final DefaultGraphCell minsCell = (DefaultGraphCell)timer.getChildAt(1);
            final DefaultGraphCell hoursCell = (DefaultGraphCell)timer.getChildAt(2);
            final DefaultGraphCell daysCell = (DefaultGraphCell)timer.getChildAt(3);
            AttributeMap secs_attMap = new AttributeMap();
            AttributeMap mins_attMap = new AttributeMap();
            AttributeMap hours_attMap = new AttributeMap();
            AttributeMap days_attMap = new AttributeMap();
            final Map nested_atts = new Hashtable();
            // A label is put into the edit map only when its stored value differs from the raw
            // argument; cells not in the map are left as they are.
            if (!((String)GraphConstants.getValue(secsCell.getAttributes())).equals(seconds)){
                GraphConstants.setValue(secs_attMap,"Seconds: "+seconds);
                nested_atts.put(secsCell, secs_attMap);
            }
            if (!((String)GraphConstants.getValue(minsCell.getAttributes())).equals(minutes)){
                GraphConstants.setValue(mins_attMap,"Minutes: "+minutes);
                nested_atts.put(minsCell, mins_attMap);
            }
            if (!((String)GraphConstants.getValue(hoursCell.getAttributes())).equals(hours)){
                // The prefixes are padded to eight characters ("Seconds:", "Minutes:", "  Hours:",
                // "   Days:"), so the values line up in the monospaced font.
                GraphConstants.setValue(hours_attMap,"  Hours: "+hours);
                nested_atts.put(hoursCell, hours_attMap);
            }
            if (!((String)GraphConstants.getValue(daysCell.getAttributes())).equals(days)){
                GraphConstants.setValue(days_attMap,"   Days: "+days);
                nested_atts.put(daysCell, days_attMap);
            }
            // Edits are only queued once the timer's insert has been queued, so they run after it.
            if (timerInserted) {
                SwingUtilities.invokeLater(new Runnable(){
                    public void run(){
                    PrGlobals.myFrame.getMyView().getGraphLayoutCache().edit(nested_atts,null,null,null);
                    }
                });
            }
        }
    }
    public boolean isChildrenHidden(){return childrenHidden;}
    
}
