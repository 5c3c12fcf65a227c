/*
 * Provides the graphical rule editor: a JGraph canvas where FigPpc, FigValue, FigToAdd and
 * InferFig figures are joined by GreedLink edges, and from which a Rule tree is built.
 * MyMarqueeHandler tracks the port under a press and the port under the release, then hands the
 * pair to newLink. newLink validates the pair, inserts the link, rebuilds the rule with ruleCreate
 * and pushes an undo entry. ruleCreate walks back from the linked right-hand inference figure
 * through ExpressionCreateAndAdd and addExpressionComponents to build Expression and Atom nodes;
 * displayRule, dsplayExpression and displayTerminal do the reverse, drawing figures and links for
 * a stored rule. Link inserts, deletes and figure moves go onto the shared stack as maps, and undo
 * and redo replay them with stackActionFlag set so the replay is not recorded again.
 */
package org.torravel.greed.greedapp;

import java.awt.BasicStroke;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.log4j.Logger;
import org.jgraph.JGraph;
import org.jgraph.event.GraphModelEvent;
import org.jgraph.event.GraphModelListener;
import org.jgraph.event.GraphSelectionEvent;
import org.jgraph.event.GraphSelectionListener;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.BasicMarqueeHandler;
import org.jgraph.graph.DefaultCellViewFactory;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphLayoutCache;
import org.jgraph.graph.GraphModel;
import org.jgraph.graph.PortView;
import org.torravel.greed.greedapp.view.FigPpc;
import org.torravel.greed.greedapp.view.FigToAdd;
import org.torravel.greed.greedapp.view.FigValue;
import org.torravel.greed.greedapp.view.GenericFg;
import org.torravel.greed.greedapp.view.GreedLink;
import org.torravel.greed.greedapp.view.GreedPort;
import org.torravel.greed.greedapp.view.InferFig;
import org.torravel.greed.greedapp.view.LinkDetails;
import org.torravel.greed.model.ActionRule;
import org.torravel.greed.model.Atom;
import org.torravel.greed.model.Constants;
import org.torravel.greed.model.Expression;
import org.torravel.greed.model.Inference;
import org.torravel.greed.model.Rule;
import org.torravel.greed.model.SaveableTreeNode;
import org.torravel.protean.Control_IPPC;
import org.torravel.protean.Control_LUMP;
import org.torravel.protean.Control_PPC;
import org.torravel.protean.PrGlobals;
import org.torravel.protean.Util;
import org.torravel.proteus.Value;
import org.torravel.util.ErrMessage;
import org.torravel.view.jgraphx.ProteanCellViewFactory;
import org.torravel.view.jgraphx.ProteanGraphUI;
import org.torravel.view.jgraphx.ProteanSelectionModel;

/**
 * GreedView is a subclass of JGraph and implements the interface MouseListener. GreedView contains a MarqueeHandler
 * which checks the cursor location on mouse events. If a port has been located, a new link can be drawn from it.
 * 
 */
public class GreedView extends JGraph implements MouseListener, GraphModelListener {
  public static final Logger logger = Logger.getLogger(GreedView.class);
  /**
   * Owning editor frame. Nearly every operation goes through it: it supplies the rule type,
   * trigger and current rule, holds the default-inference state, and receives rebuilt rules and
   * save-button updates.
   */
  GreedFrame frame;
  /**
   * Refers to this same view once the constructor runs, so calls through graph and through this
   * reach the same component and model.
   */
  JGraph graph;

  /**
   * Owner of the GreedPort that the current link drag started from. startNewLink sets it, and it
   * keeps its last value after the drag ends.
   */
  private Control_PPC ownerPPCOfdraggingFromPort;
  /**
   * Turns on the extra coordinate and validity logging in graphChanged and validLink; it starts as
   * true.
   */
  boolean DEBUG = true;
  /**
   * One checkbox item shared by every popup that displayPopUpMenu builds. Its checked state
   * carries over between clicks, and its item listener is attached once, guarded by
   * defaultItemListenerAdded.
   */
  CheckboxMenuItem defaultMenuItem = new CheckboxMenuItem();
  /**
   * Rules repository fetched once when the class loads and shared by all instances; used for
   * owner-id lookups and rule checks in the default-inference handling.
   */
  static final RulesRepository repository = PrGlobals.getRulesRepository();
  /**
   * Operator cardinality data passed to isOperatorCardinalityAvailable in validateNewLinks. It is
   * static, so constructing any view replaces it for all views with a fresh fetch from the
   * repository.
   */
  static HashMap operatorMap = new HashMap();
  /**
   * All the links drawn in the editor.
   */
  Collection linksCollection = new Vector();
  /**
   * Stack to hold all the events occured on the editor.
   */
  Stack stack = new Stack();
  /**
   * True while undo, redo or delete replays a stacked action. While it is set, graphChanged
   * records no move entries, and delete resolves ports from LinkDetails and updates the top stack
   * entry instead of pushing a new one.
   */
  boolean stackActionFlag = false;
  /**
   * Set by MyMarqueeHandler.mousePressed when Shift is held over a port, and cleared on every
   * release; newLink reads it to decide whether the new link may be negative.
   */
  boolean myShiftDown = false;
  /**
   * Shows the error messages if any at the bottom left corner of the editor.
   */
  ErrMessage errMsgWin = new ErrMessage(this);
  /**
   * Topmost figure under the last press, as found by MyMarqueeHandler.getTopFig; the selection
   * listener in the constructor reads it.
   */
  private Object selectedFig;
  /**
   * Guards the one-time registration of the item listener on defaultMenuItem inside mouseClicked.
   */
  private boolean defaultItemListenerAdded = false;

  /**
   * @param frame
   *          reference of GreedFrame that holds the GreedView
   */
  public GreedView(GreedFrame frame) {
    // The model starts with the default cell view factory because the view does not exist yet; a
    // few lines below, the ProteanCellViewFactory replaces it.
    super(new GraphLayoutCache(new DefaultGraphModel(), new DefaultCellViewFactory()));
    this.frame = frame;
    setUI(new ProteanGraphUI());
    this.invalidate();

    graph = this; // save a reference
    graph.getGraphLayoutCache().setFactory(new ProteanCellViewFactory());

    // Without this registration Swing never asks getToolTipText for the FigPpc tooltips.
    ToolTipManager.sharedInstance().registerComponent(graph);

    // The marquee handler receives presses, drags and releases over ports and turns them into
    // newLink calls.
    graph.setMarqueeHandler(createMarqueeHandler());
    this.setXorEnabled(false);
    this.setAntiAliased(true);
    setSelectionModel(new ProteanSelectionModel(this));

    graph.addMouseListener(this);

    graph.setHandleSize(0);
    // GraphConstants.SELECTION_STROKE is a static field, so the 2-pixel selection outline applies
    // to every JGraph in the process, not only this view.
    GraphConstants.SELECTION_STROKE = new BasicStroke(2);
    this.setLockedHandleColor(Color.BLACK);
    setHighlightColor(Color.BLACK);

    // Model events feed graphChanged, which rebuilds the rule after value edits and records figure
    // moves for undo.
    getModel().addGraphModelListener(this);

    // Key presses go to onKeyEvent for the undo, redo and delete shortcuts.
    graph.addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent event) {
        onKeyEvent(event);
      }
    });

    // Replaces the shared static operator map with the repository's cardinality table each time a
    // view is built.
    operatorMap = (HashMap) repository.fetchOperatorCardinality();

    // The listener only logs selection changes; figure selection is tracked by the marquee handler
    // and the mouse methods.
    getSelectionModel().addGraphSelectionListener(new GraphSelectionListener() {
      public void valueChanged(final GraphSelectionEvent selection) {
        logger.debug("Proview.valueChanged...............Entering method..... manualaction");
        if (selectedFig instanceof FigToAdd) {
        }
      }
    });
  }

  /**
   * Exposes the undo stack; undo and redo go through this accessor when they rewrite drag entries.
   */
  public Stack getStack() {
    return stack;
  }

  /**
   * Returns the imageable area with 20 units removed from its height, leaving a strip at the
   * bottom for printDecoration. Example: origin (36, 36) and size 540 x 720 give a 540 x 700
   * rectangle, and printDecoration then writes at y = 36 + 720 - 10 = 746, inside the reserved
   * strip.
   */
  public Rectangle2D.Double getPrintPageRect(Graphics2D g, PageFormat pageFormat) {
    return new Rectangle2D.Double(pageFormat.getImageableX(), pageFormat.getImageableY(), pageFormat.getImageableWidth(), pageFormat.getImageableHeight() - 20);
  }

  /**
   * Printing uses the current on-screen zoom, so a view at scale 2.0 prints at twice its normal
   * size.
   */
  public double getPrintScale(Graphics2D g, PageFormat pageFormat) {
    return this.getScale();
  }

  public Control_PPC getOwnerKcOfdraggingFromPort() {
    return ownerPPCOfdraggingFromPort;
  }

  /**
   * Writes "pageIndex, totalPages" starting at the horizontal middle of the imageable area, 10
   * units above its bottom edge; page 3 of 7 prints "3, 7". The previous paint and font are
   * restored afterwards, so later drawing on the same Graphics2D is unaffected.
   */
  public void printDecoration(Graphics2D g, PageFormat pageFormat, int pageIndex, int totalPages) {
    String str = Integer.toString(pageIndex);
    str += ", ";
    str += Integer.toString(totalPages);

    Paint oldPaint = g.getPaint();
    g.setPaint(Color.black);

    Font oldFont = g.getFont();

    g.drawString(str, (int) (pageFormat.getImageableX() + pageFormat.getImageableWidth() / 2), (int) (pageFormat.getImageableY() + pageFormat.getImageableHeight() - 10));

    g.setPaint(oldPaint);
    g.setFont(oldFont);
  }

  /**
   * Recreates the rule on value edits and records fig moves on the undo stack.
   */
  public void graphChanged(GraphModelEvent e) {
    // Any exception is printed and swallowed here, so a failure on one change does not propagate
    // out of the model listener.
    try {
      Object[] changedFigs = e.getChange().getChanged();

      for (int i = 0; i < changedFigs.length; i++) {
        // Only figures derived from GenericFg are tracked; edges, ports and other cells in the
        // change are skipped.
        if (!(changedFigs[i] instanceof GenericFg)) {
          continue;
        }

        GenericFg changedFig = (GenericFg) changedFigs[i];
        // Both attribute maps are keyed by cell, and both must be present for the value and bounds
        // comparison below.
        Map attribs = e.getChange().getAttributes();
        Map prevAttribs = e.getChange().getPreviousAttributes();

        /*
         * Some changes in the viewing port will cause attributes to be null. The conditional will exclude those
         * cases.
         */
        if (attribs == null || prevAttribs == null) {
          continue;
        }

        AttributeMap attr = (AttributeMap) attribs.get(changedFig);
        Map prevAttr = null;
        /*
         * Some actions will return an AttributeMap instance while other actions will return a Hashtable instance.
         */
        if (prevAttribs.get(changedFig) instanceof AttributeMap) {
          prevAttr = (AttributeMap) prevAttribs.get(changedFig);
        } else {
          prevAttr = (Hashtable) prevAttribs.get(changedFig);
        }

        if (changedFig instanceof FigToAdd) {
          int operator = ((FigToAdd) changedFig).getType();
          // Operator types 21, 22 and 23 rebuild the rule when their value changes but leave the
          // saved state alone. Every other FigToAdd type also marks the frame unsaved and enables
          // Save. In both branches an edit counts only when a previous value exists and the frame
          // does not report initial loading.
          if (operator != 21 && operator != 22 && operator != 23) {
            Object oldString = GraphConstants.getValue(prevAttr);
            if (oldString != null && !frame.isInitialLoading()) {
              logger.debug("Either the number or date is being edited...");
              ruleCreate();
              frame.setSaved(false);
              frame.saveButton.setEnabled(true);
            }
          }

          else {
            Object oldString = GraphConstants.getValue(prevAttr);
            if (oldString != null && !frame.isInitialLoading()) {
              ruleCreate();
            }
          }
        }

        // Bounds are truncated to whole pixels, and a missing bounds entry on either side counts
        // as position (0, 0).
        Rectangle2D oldBounds = GraphConstants.getBounds(prevAttr);
        int x1 = 0;
        int y1 = 0;
        if (oldBounds != null) {
          x1 = (int) oldBounds.getX();
          y1 = (int) oldBounds.getY();
        }

        Rectangle2D newBounds = GraphConstants.getBounds(attr);
        int x2 = 0;
        int y2 = 0;
        if (newBounds != null) {
          x2 = (int) newBounds.getX();
          y2 = (int) newBounds.getY();
        }

        if (DEBUG) {
          logger.debug("GreedView.graphModelChanged.......... x1=" + x1 + ", y1=" + y1 + ": x2=" + x2 + ", y2=" + y2);
        }

        // A move is recorded only outside replay, and only when the truncated position differs.
        // Example: (40, 80) to (40, 86) pushes an Event "3" entry holding the bounds from the
        // change's attribute map and marks the figure dirty. A shift from x 40.2 to 40.7 truncates
        // to 40 both times and records nothing.
        if (!stackActionFlag && (Math.abs(x2 - x1) != 0 || Math.abs(y2 - y1) != 0)) {
          // The dirty flag feeds dirtyFigs; addFig clears it when it applies a stored location.
          changedFig.setDirty(true);
          Map map = new HashMap();
          map.put("Event", "3");
          map.put("User Object", changedFig);
          map.put("Bounds", GraphConstants.getBounds(attr));
          stack.push(map);
          stack.printStack();
        }
      }

    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * @param source
   *          is the DefaultPort of a Fig from where the link is drawn.
   * @param target
   *          is the DefaultPort where the link ends.
   */
  public void newLink(final DefaultPort source, DefaultPort target) {
    logger.debug("new Link()");

    // Shift held at the press (myShiftDown) allows the link to be negative; it actually becomes
    // negative only if its source is a FigValue.
    boolean isLinkNegatable = false;
    if (myShiftDown) {
      isLinkNegatable = true;
    }

    // All twelve link checks run before anything is changed; the first failure shows its numbered
    // message and the link is dropped.
    boolean allow = validateNewLinks(source, target, frame.getRuleType(), frame.getTriggerKcId(), frame.myKc.getPermissibleValues().size());
    if (!allow)
      return;

    // Action rules also need a trigger id on the frame; without one no link is created.
    if (frame.getRuleType() == Constants.RULE_TYPE_ACTION) {
      if (Util.nullOrEmpty(frame.getTriggerKcId())) {
        errorMessageDisplay("must have a trigger KC identified for a rule to be created", 0);
        return;
      }
    }

    // Any edge already running from this source port to this target port is removed first, so
    // drawing the same link again replaces it rather than doubling it.
    DefaultEdge existingEdge = null;
    // Find existing edge from source to target and delete
    Object[] objtoDel = null;
    GraphLayoutCache lc = getGraphLayoutCache();
    Iterator existingEdges = source.edges();
    while (existingEdges.hasNext()) {
      DefaultEdge edge = (DefaultEdge) (existingEdges.next());
      if (edge.getTarget().equals(target)) {
        existingEdge = edge;
        break;
      }
    }

    // Remove the edge
    objtoDel = new Object[] { existingEdge };
    lc.remove(objtoDel);

    // Ordinality alternates over the target's existing GreedLinks: a FIRST link sets SECOND, any
    // other link sets FIRST, so the last one seen decides. Example: a target with no links gives
    // FIRST, one FIRST link gives SECOND, and links FIRST then SECOND give FIRST.
    Iterator iter = target.edges();
    int ordinality = GreedLink.ORDINALITY_FIRST;
    while (iter.hasNext()) {
      Object obj = iter.next();
      if (obj instanceof GreedLink) {
        if (((GreedLink) obj).getOrdinality() == GreedLink.ORDINALITY_FIRST) {
          ordinality = GreedLink.ORDINALITY_SECOND;
          continue;
        }
        ordinality = GreedLink.ORDINALITY_FIRST;
      }
    }

    GreedLink edge = new GreedLink(source, target, false); // do NOT allow negation until we know that the target
    // allows it
    if (target instanceof GreedPort) {
      // Linking into a GreedPort calls portsConnectable(false), which turns off every right-hand
      // InferFig; delete turns them back on when such a link is removed.
      portsConnectable(false); // used to disallow connections to RHS nodes, e.g. other than a new RHS node
    }

    // The link is inserted only if both of its ends attached; otherwise it is discarded and
    // nothing is rebuilt or recorded.
    if ((edge.getTarget() != null) && (edge.getSource() != null)) // if there is a possible connection
    {
      lc.insert(edge);
      // Negation needs both the Shift press and a FigValue source; links from operator figures are
      // stored non-negative here.
      if (((DefaultGraphCell) lc.getModel().getParent(source) instanceof FigValue) && isLinkNegatable) {
        edge.setNegative(true);
      } else {
        edge.setNegative(false);
      }

      if (target.getParent() instanceof FigToAdd) {
        // Ordinality is applied only when the target operator belongs to the ordered group, which
        // costs one repository query per link.
        if (doesBelongToOperatorGroup(((FigToAdd) (target.getParent())).getType(), Constants.OPERATOR_GROUP_ORDERED)) {
          edge.setOrdinality(ordinality);
        }
      }
      // linksCollection gains every link drawn through this method; delete does not remove entries
      // from it.
      linksCollection.add(edge);

      // The rule is rebuilt before the undo entry is pushed, so frame.getRule already reflects the
      // new link.
      ruleCreate();

      // Event "1" marks an inserted link; undo case 1 deletes it again, using the Link Details
      // stored here.
      Map map = new HashMap();
      map.put("Event", new String("1"));
      map.put("User Object", edge);
      map.put("Link Details", new LinkDetails(source.getParent(), target.getParent(), edge.isNegative()));
      stack.push(map);
      stack.printStack();
      frame.setSaved(false);
      // ruleCreate runs a second time. Its result, null when no inference is linked, decides
      // whether Save is enabled.
      frame.checkForEnablingSave(ruleCreate());
    } else {
      edge = null;
    }
  }

  /**
   * Lists every operator id for the group from rules.operatorGroup and returns true on the first
   * match. No match, an empty group or an SQL error all give false, and the finally block closes
   * the result set.
   */
  public static boolean doesBelongToOperatorGroup(int operator, int group) {
    String sql = "select * from rules.operatorGroup where groupId = " + group;
    ResultSet rs = GreedFrame.getRepository().executeResultsetQry(sql);
    try {
      while (rs.next()) {
        int operatorId = rs.getInt("operator");
        if (operatorId == operator)
          return true;
      }

    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      closeResultSet(rs);
    }
    return false;
  }

  /**
   * Closing errors are printed rather than thrown, so callers never see them.
   */
  private static void closeResultSet(ResultSet rs) {
    try {
      if (rs != null)
        rs.close();
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  /**
   * @param expression
   */
  public void changeOrderForExpression(Expression expression) {
    // Re-derives link ordinality after the children of an expression change order. For the
    // FigToAdd owned by the expression, each child is matched to the incoming link whose source
    // figure stands for it. That link becomes SECOND when frame.getOrder reports an order above 0,
    // otherwise FIRST.
    List cells = ((DefaultGraphModel) getModel()).getRoots();
    String ownerNodeId = "";
    DefaultMutableTreeNode expNode = expression;
    for (int i = 0; i < cells.size(); i++) {
      if (cells.get(i) instanceof FigToAdd) {
        FigToAdd fg = ((FigToAdd) cells.get(i));
        // Only figures whose owner node id equals the expression id are updated.
        if (fg.getOwnerNodeId().equals(expression.getId())) {
          Enumeration e = expNode.children();
          Hashtable ordTbl = new Hashtable();
          while (e.hasMoreElements()) {
            Object node = e.nextElement();
            String myNodeId = "";
            if (node instanceof Expression)
              myNodeId = ((Expression) node).getId();
            else
              myNodeId = ((Atom) node).getId();
            FigToAdd fromFig = null;
            GreedLink gl = null;
            Iterator iter = fg.getLeftPrt().edges();
            while (iter.hasNext()) {
              gl = (GreedLink) iter.next();
              DefaultPort fromPort = (DefaultPort) gl.getSource();
              Object parent = fromPort.getParent();
              // A link from a FigValue is judged by the value figure's grandparent cell, which is
              // then compared as a FigToAdd or FigPpc below.
              if (parent instanceof FigValue) {
                parent = ((FigValue) parent).getParent().getParent();
              }
              if (parent instanceof FigToAdd) {
                fromFig = ((FigToAdd) parent);
                if (fromFig.getOwnerNodeId().equals(myNodeId)) {
                  // Example: a child at order 1 makes its link SECOND, and a child at order 0
                  // makes it FIRST; the search over links stops at the first match.
                  int ord = frame.getOrder(node);
                  if (ord > 0) {
                    gl.setOrdinality(GreedLink.ORDINALITY_SECOND);
                    break;
                  }
                  gl.setOrdinality(GreedLink.ORDINALITY_FIRST);
                  break;
                }
              } else if (parent instanceof FigPpc && node instanceof Atom) {
                // Atoms are matched to FigPpc sources when the owner PPC id equals the atom's
                // entity id.
                if (((FigPpc) parent).getOwnerPPC().getId().equals(((Atom) node).getEntityId())) {
                  int ord = frame.getOrder(node);
                  if (ord > 0) {
                    gl.setOrdinality(GreedLink.ORDINALITY_SECOND);
                    break;
                  }
                  gl.setOrdinality(GreedLink.ORDINALITY_FIRST);
                  break;
                }
              }
            }// while (iter.hasNext())
          }// while (e.hasMoreElements())
          // The view repaints once per matching figure so the changed ordinality markers show.
          repaint();
        }// if (fg.getOwnerNodeId().equals(expression.getId()))
      }// if (cells.get(i) instanceof FigToAdd)
    }// for (int i = 0; i < cells.size(); i++)
  }

  /*
   * source is the DefaultPort of a Fig from where the link is drawn. target is the DefaultPort where the link ends.
   */
  private boolean validateNewLinks(DefaultPort source, DefaultPort target, int type, String triggerKcId, int numOfVal) {
    // Checks run in a fixed order and stop at the first non-empty message, so each attempt shows
    // at most one error. The number passed to errorMessageDisplay (1 to 12) tells which check
    // failed; an empty string means the check passed.
    String result = "";
    ValidateRule validateRule = new ValidateRule();

    result = validateRule.isFromPortValid(source);
    if (!result.isEmpty()) {
      errorMessageDisplay(result, 1);
      return false;
    }
    // This check also uses frame.getKcId(), the rule type, the trigger id, the count of
    // permissible values and the current rule.
    result = validateRule.isInferneceAvailable(target, frame.getKcId(), type, triggerKcId, numOfVal, frame.getRule());
    if (!result.isEmpty()) {
      errorMessageDisplay(result, 2);
      return false;
    }
    result = validateRule.isAndOperatorAvailable(source, target, getGraphLayoutCache());
    if (!result.isEmpty()) {
      errorMessageDisplay(result, 3);
      return false;
    }
    result = validateRule.isValueTypeDate(source, target, getGraphLayoutCache());
    if (!result.isEmpty()) {
      errorMessageDisplay(result, 4);
      return false;
    }
    result = validateRule.isOperatorCardinalityAvailable(source, target, getGraphLayoutCache(), operatorMap);
    if (!result.isEmpty()) {
      errorMessageDisplay(result, 5);
      return false;
    }
    result = validateRule.isOperatorTypeEQorNEQ(source, target);
    if (!result.isEmpty()) {
      errorMessageDisplay(result, 6);
      return false;
    }
    result = validateRule.isValueTypeString(source, target);
    if (!result.isEmpty()) {
      errorMessageDisplay(result, 7);
      return false;
    }
    result = validateRule.isNumericOperatorOrOperand(source, target, getGraphLayoutCache());
    if (!result.isEmpty()) {
      errorMessageDisplay(result, 8);
      return false;
    }
    result = validateRule.isValueTypeBoolean(source, target);
    if (!result.isEmpty()) {
      errorMessageDisplay(result, 9);
      return false;
    }
    result = validateRule.isFromPortBinary(source, target);
    if (!result.isEmpty()) {
      errorMessageDisplay(result, 10);
      return false;
    }
    result = validateRule.isComparitiveOperator(source, target);
    if (!result.isEmpty()) {
      errorMessageDisplay(result, 11);
      return false;
    }
    result = validateRule.isValueTypeNumber(source, target, this.graphLayoutCache);
    if (!result.isEmpty()) {
      errorMessageDisplay(result, 12);
      return false;
    }

    return true;
  }

  /**
   * @param status
   *          can be ON or OFF
   */
  private void portsConnectable(boolean status) {
    // Only right-hand InferFigs change state; left-hand figures keep the state they had.
    List cells = ((DefaultGraphModel) getModel()).getRoots();
    int cnt = cells.size();

    for (int i = 0; i < cnt; i++) {
      Object cell = cells.get(i);
      if (cell instanceof InferFig) {
        InferFig fg = (InferFig) cell;
        if (!fg.isRhs()) {
          continue;
        }
        if (status) {
          fg.turnOn();
        } else {
          fg.turnOff();
        }
      }
    }
  }

  /**
   * @return a vector of Figs that have been changed
   */
  public Vector dirtyFigs() {
    // Collects root GenericFg figures whose dirty flag is set, in model order. graphChanged sets
    // the flag on moves, and addFig clears it when it applies a stored location.
    Vector df = new Vector();
    List cells = ((DefaultGraphModel) getModel()).getRoots();
    int cnt = cells.size();

    for (int i = 0; i < cnt; i++) {
      Object cell = cells.get(i);
      if (cell instanceof GenericFg) {
        GenericFg fg = (GenericFg) cell;
        if (fg.isDirty()) {
          df.add(cell);
        }
      }
    }
    return df;
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  public void mousePressed(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
  }

  /**
   * displays a menu when user makes right click. MenuItem : Make Default Inference
   */
  public void mouseClicked(MouseEvent e) {
    // The frame handles the background click first. Then, on every click of either button, a new
    // popup is built from the current selection.
    frame.backgroundClick(e.getPoint());
    PopupMenu pmenu = displayPopUpMenu();
    if (SwingUtilities.isLeftMouseButton(e)) {
      // A left double click goes to doMouseDblClick, which toggles the default inference on the
      // selected figure.
      if (e.getClickCount() == 2) {
        Object obj = PrGlobals.myRuleFrame.getMyView().getSelectionCell();
        doMouseDblClick(e);
      }
    } else if (SwingUtilities.isRightMouseButton(e)) {

      // On a right click the item is enabled only when the frame has a rule, and it shows checked
      // when a default is already set. Without a rule it is checked, disabled, and an error is
      // shown.
      defaultMenuItem.setName("Make Default Inference");
      defaultMenuItem.setLabel("Make Default Inference");

      boolean defaultValSet = isDefaultValueSet();
      if (frame.getRule() != null) {
        defaultMenuItem.setEnabled(true);
        if (defaultValSet) {
          defaultMenuItem.setState(true);
        }
      } else {
        errorMessageDisplay("Cannot create or update a default Inference for an incomplete rule", 0);
        defaultMenuItem.setState(true);
        defaultMenuItem.setEnabled(false);
      }

      // An AWT PopupMenu must be added to a component before show can be called on it.
      graph.add(pmenu);

      Point p = new Point(e.getX(), e.getY());
      // The popup opens at the click point, relative to the component under that point in the
      // frame's view.
      pmenu.show(PrGlobals.myRuleFrame.getMyView().getComponentAt(p), e.getX(), e.getY());
    }
    // The listener is attached on the first click of any button, so the item already has a
    // listener when a later right click lets it be toggled.
    if (!defaultItemListenerAdded) {
    defaultItemListenerAdded = true;
    defaultMenuItem.addItemListener(new ItemListener() {

      public void itemStateChanged(ItemEvent itemEvent) {
        // getSelectedObjects on a CheckboxMenuItem returns null when the item is unchecked. With
        // selection fixed at 0, the test below reduces to whether the item is checked: checking
        // sets a default inference, and unchecking clears it.
        Object[] states = (Object[]) defaultMenuItem.getSelectedObjects();
        int selection = 0;
        String ownerId = "";
        Object cell = PrGlobals.myRuleFrame.getMyView().getSelectionCell();
        boolean isAbstractRule = false;
        if (frame.getRule() != null) {
          isAbstractRule = repository.findByRuleId(frame.getRule().getId());
          frame.saveButton.setEnabled(true);
          if (!(selection == 0 && states == null)) {
            if (cell instanceof FigPpc) {
              FigPpc fg = (FigPpc) cell;
              // The owner id is the repository's entry for the entity, or the entity's own id when
              // the repository returns null. The same lookup appears in isDefaultValueSet,
              // displayPopUpMenu and doMouseDblClick.
              ownerId = repository.findByEntityId(((FigPpc) fg).getOwnerPPC().getId());
              if (ownerId == null)
                ownerId = ((FigPpc) fg).getOwnerPPC().getId();
              frame.isDefaultInferencePresent(frame.getKcId(), ownerId);
            } else if (cell instanceof FigValue) {
              FigValue figValue = (FigValue) cell;
              ownerId = repository.findByEntityId(((FigValue) figValue).getMyValue().getId());
              if (ownerId == null)
                ownerId = ((FigValue) figValue).getMyValue().getId();
              frame.isDefaultInferencePresent(((FigValue) figValue).getOwnerPPC().getId(), ownerId);
            }
            // toggleTrigger is called here with false, whereas doMouseDblClick passes true.
            frame.toggleTrigger(cell, false);

            if (cell instanceof FigPpc) {
              // A FigPpc default needs a trigger. When one is set, the inference figures are
              // redrawn from the action inference targets of frame.myKc and the selected rule is
              // reloaded.
              if (frame.getTriggerKcId() != null) {
                frame.isDefaultValueChanged = true;
                frame.setDefaultInferenceValue(frame.getKcId(), ownerId, Constants.RULE_TYPE_ACTION, frame.getTriggerKcId());
                frame.defaultInfValue = ownerId;
                frame.tempDefaultFlag = false;
                Iterator iterator = ((Control_LUMP) frame.myKc).getActionInfTargetKcs().iterator();
                frame.displayInfFigs(iterator); // creates and draws new InferFigs for the current fig in operation.
                frame.loadSelectedRule();
              }// if (frame.getTriggerKcId() != null)
              else {
                logger.warn("Trigger KC is not selected, User cannot select a default inf value!!");
              }
            } else if (cell instanceof FigValue) {
              FigValue fg = (FigValue) cell;
              frame.isDefaultValueChanged = true;
              // Value defaults are stored as abstraction defaults with an empty trigger id. The
              // findByRuleId result chooses between redisplaying the KC and refreshing it.
              frame.setDefaultInferenceValue(fg.getOwnerPPC().getId(), ownerId, Constants.RULE_TYPE_ABSTRACTION, "");
              frame.defaultInfValue = ownerId;
              frame.tempDefaultFlag = false;
              if (isAbstractRule) {
                frame.displayKc();
                frame.loadSelectedRule();
              } else {
                frame.refreshKc();
                frame.refreshRule();
              }
            }
          } else {
            // the menu item was unchecked: clear the default inference
            frame.clearDefaultInf();
            // tempDefaultFlag true records that no default is set; the display is then refreshed
            // the same way as when a default is set.
            frame.tempDefaultFlag = true;
            frame.isDefaultValueChanged = true;
            Object selectedCell = PrGlobals.myRuleFrame.getMyView().getSelectionCell();
            if (selectedCell instanceof FigPpc) {
              Iterator iterator = ((Control_LUMP) frame.myKc).getActionInfTargetKcs().iterator();
              frame.displayInfFigs(iterator);
              frame.loadSelectedRule();
            } else if (selectedCell instanceof FigValue) {
              if (isAbstractRule) {
                frame.displayKc();
                frame.loadSelectedRule();
              } else {
                frame.refreshKc();
                frame.refreshRule();
              }
            }
          }
        } else {
          // Without a current rule, only the error message appears.
          errorMessageDisplay("Cannot set a default rule on a new rule", 0);
        }
      }
    });
    }
  }

  /**
   * Reports whether the frame already holds a default inference for the selected FigPpc or
   * FigValue; any other selection gives false. FigPpc defaults are checked against
   * frame.getKcId(), and value defaults against the value's owner PPC id.
   */
  private boolean isDefaultValueSet() {
    boolean defaultVal = false;
    String ownerId = "";
    Object cell = PrGlobals.myRuleFrame.getMyView().getSelectionCell();
    if (cell instanceof FigPpc) {
      FigPpc fg = (FigPpc) cell;
      ownerId = repository.findByEntityId(((FigPpc) fg).getOwnerPPC().getId());
      if (ownerId == null)
        ownerId = ((FigPpc) fg).getOwnerPPC().getId();
      defaultVal = frame.isDefaultInferencePresent(frame.getKcId(), ownerId);
    } else if (cell instanceof FigValue) {
      FigValue figValue = (FigValue) cell;
      ownerId = repository.findByEntityId(((FigValue) figValue).getMyValue().getId());
      if (ownerId == null)
        ownerId = ((FigValue) figValue).getMyValue().getId();
      defaultVal = frame.isDefaultInferencePresent(((FigValue) figValue).getOwnerPPC().getId(), ownerId);
    }
    return defaultVal;
  }

  /**
   * Builds a fresh popup for each click. Only a right-hand FigPpc or FigValue gets the
   * default-inference item, checked when its owner id equals frame.defaultInfValue. Other
   * selections, including none, give an empty menu and only print the selection type.
   */
  private PopupMenu displayPopUpMenu() {
    PopupMenu mnu = new PopupMenu();
    Object fig = PrGlobals.myRuleFrame.getMyView().getSelectionCell();
    String ownerId = "";
    if (fig instanceof FigPpc) {
      System.out.println("right click menu fig ppc");
      FigPpc figPpc = (FigPpc) fig;
      if (figPpc.isRhs()) {
        ownerId = repository.findByEntityId(figPpc.getOwnerPPC().getId());
        if (ownerId == null)
          ownerId = figPpc.getOwnerPPC().getId();
        if (frame.defaultInfValue == null) {
          defaultMenuItem.setState(false);
        } else {
          if (frame.defaultInfValue.equals(ownerId))
            defaultMenuItem.setState(true);
          else
            defaultMenuItem.setState(false);
        }
        mnu.add(defaultMenuItem);
      }
    } else if (fig instanceof FigValue) {
      System.out.println("right click menu fig value");
      FigValue figVal = (FigValue) fig;
      if (figVal.isRhs()) {
        ownerId = repository.findByEntityId(figVal.getMyValue().getId());
        if (ownerId == null)
          ownerId = figVal.getMyValue().getId();
        if (frame.defaultInfValue == null) {
          defaultMenuItem.setState(false);
        } else {
          if (frame.defaultInfValue.equals(ownerId))
            defaultMenuItem.setState(true);
          else
            defaultMenuItem.setState(false);
        }
        mnu.add(defaultMenuItem);
      }
    } else if (fig instanceof FigToAdd) {
      int operator = ((FigToAdd) fig).getType();
      System.out.println("right click menu fig to add");
    } else {
      System.out.println(fig == null ? null : fig.getClass());
    }
    return mnu;
  }

  /**
   * A finished drop is passed to the frame, which ends its drag state.
   */
  public void completeDrop(DropTargetDropEvent e, boolean success) {
    frame.dragStopped(e);
  }

  /**
   * @param source
   *          is the DefaultPort of a Fig from where the link is drawn
   * @param pt
   *          location of the cursor on starting new link
   */
  public boolean startNewLink(DefaultPort source, Point pt) {
    // Only GreedPort sources record an owner and mark the frame as dragging; false is returned in
    // every case.
    if (source instanceof GreedPort) {
      ownerPPCOfdraggingFromPort = ((GreedPort) source).getOwner();
      frame.setDraggingLink(true);
    }
    return false;
  }

  /**
   * method for undo. Performs undo of last user action.
   */
  public void undo() {
    logger.debug("Undo...");

    // Pops the entry to undo. A null entry means there is nothing to undo, and the method returns
    // before touching the graph or the Save state.
    Map map = (Map) stack.pop(2);
    stack.printStack();
    if (map == null)
      return;

    // Event codes: "1" is a link insert from newLink, "2" a delete from delete, and "3" a figure
    // move from graphChanged.
    switch (Integer.valueOf(map.get("Event").toString())) {

      // Undoing an insert deletes the recorded link. With stackActionFlag set, delete resolves the
      // ports from Link Details and updates the stack entry instead of pushing a new one.
      case 1:
        // delete
        Object obj = map.get("Link Details");
        stackActionFlag = true;
        delete(map.get("User Object"), obj);
        ruleCreate();
        stackActionFlag = false;
        break;

      // Undoing a delete rebuilds links from the Edge List that delete saved. The User Object
      // tells what was deleted: a LinkDetails or GreedLink for one link, or a FigToAdd for a
      // figure together with its links.
      case 2:
        // display
        obj = map.get("User Object");
        if (obj instanceof LinkDetails) {
          Collection linkList = (Collection) map.get("Edge List");
          GreedLink[] links = new GreedLink[linkList.size()];
          int i = 0;
          Object source = null;
          Object target = null;
          boolean isNegative = false;
          // only the first recorded link is restored
          if (linkList.iterator().hasNext()) {
            Map linkDetails = (Map) linkList.iterator().next();
            DefaultPort sourcePort = null;
            DefaultPort targetPort = null;
            source = linkDetails.get("Source");
            target = linkDetails.get("Target");
            isNegative = Boolean.parseBoolean(linkDetails.get("Is Negative").toString());

            // Sources map to their outgoing port (right port of a FigToAdd, the port of a
            // FigValue). Targets map to their incoming port (left port of a FigToAdd, the port of
            // a FigValue or FigPpc).
            if (source == obj) {
              sourcePort = ((FigToAdd) obj).getRightPort();
            } else if (source instanceof FigToAdd) {
              sourcePort = ((FigToAdd) source).getRightPort();
            } else if (source instanceof FigValue) {
              sourcePort = ((FigValue) source).getPort();
            }
            if (target == obj) {
              targetPort = ((FigToAdd) obj).getLeftPrt();
            } else if (target instanceof FigToAdd) {
              targetPort = ((FigToAdd) target).getLeftPrt();
            } else if (target instanceof FigValue) {
              targetPort = ((FigValue) target).getPort();
            } else if (target instanceof FigPpc) {
              targetPort = ((FigPpc) target).getPort();
            }
            links[i] = new GreedLink(sourcePort, targetPort, isNegative);
          }
          // reload refreshes the views so the recreated link is drawn at once.
          getGraphLayoutCache().insert(links);
          getGraphLayoutCache().reload();

          // The entry is rewritten to name the recreated link, so a following redo deletes that
          // object rather than the one removed earlier.
          map.put("Link Details", new LinkDetails(source, target, isNegative));
          map.put("User Object", links[0]);
          stack.update(1, map);
          break;
        } else if (obj instanceof GreedLink) {
          // Same restore as above, for entries whose User Object is the removed GreedLink itself.
          Collection linkList = (Collection) map.get("Edge List");
          GreedLink[] links = new GreedLink[linkList.size()];
          int i = 0;
          // only the first recorded link is restored
          if (linkList.iterator().hasNext()) {
            Map linkDetails = (Map) linkList.iterator().next();
            DefaultPort sourcePort = null;
            DefaultPort targetPort = null;
            Object source = linkDetails.get("Source");
            Object target = linkDetails.get("Target");
            boolean isNegative = Boolean.parseBoolean(linkDetails.get("Is Negative").toString());

            if (source == obj) {
              sourcePort = ((FigToAdd) obj).getRightPort();
            } else if (source instanceof FigToAdd) {
              sourcePort = ((FigToAdd) source).getRightPort();
            } else if (source instanceof FigValue) {
              sourcePort = ((FigValue) source).getPort();
            }
            if (target == obj) {
              targetPort = ((FigToAdd) obj).getLeftPrt();
            } else if (target instanceof FigToAdd) {
              targetPort = ((FigToAdd) target).getLeftPrt();
            } else if (target instanceof FigValue) {
              targetPort = ((FigValue) target).getPort();
            } else if (target instanceof FigPpc) {
              targetPort = ((FigPpc) target).getPort();
            }
            // setEdges with empty sets clears every edge the two ports list, not only the removed
            // one, before the new link attaches to them.
            sourcePort.setEdges(new HashSet());
            targetPort.setEdges(new HashSet());
            links[i] = new GreedLink(sourcePort, targetPort, isNegative);
          }
          getGraphLayoutCache().insert(links);
          getGraphLayoutCache().reload();
          map.put("User Object", links[0]);
          stack.update(1, map);
          break;
        } else if (obj instanceof FigToAdd) {
          ((FigToAdd) obj).add(((FigToAdd) obj).getLeftPrt());
          ((FigToAdd) obj).add(((FigToAdd) obj).getRightPort());
          ((FigToAdd) obj).getLeftPrt().setParent(((FigToAdd) obj));
          ((FigToAdd) obj).getRightPort().setParent(((FigToAdd) obj));

          // The figure's ports are re-added as children and re-parented before insertion. Every
          // saved link is then rebuilt, and links that started or ended on this figure are matched
          // to it by obj identity.
          getGraphLayoutCache().insert(map.get("User Object"));
          Collection linkList = (Collection) map.get("Edge List");
          GreedLink[] links = new GreedLink[linkList.size()];
          Iterator iter = linkList.iterator();
          int i = 0;
          // Unlike the single-link branches, this one restores every Edge List entry and rebuilds
          // the rule at the end.
          while (iter.hasNext()) {
            Map linkDetails = (Map) iter.next();
            DefaultPort sourcePort = null;
            DefaultPort targetPort = null;
            Object Source = linkDetails.get("Source");
            Object target = linkDetails.get("Target");
            boolean isNegative = Boolean.parseBoolean(linkDetails.get("Is Negative").toString());

            if (Source == obj) {
              sourcePort = ((FigToAdd) obj).getRightPort();
            } else if (Source instanceof FigToAdd) {
              sourcePort = ((FigToAdd) Source).getRightPort();
            } else if (Source instanceof FigValue) {
              sourcePort = ((FigValue) Source).getPort();
            }
            if (target == obj) {
              targetPort = ((FigToAdd) obj).getLeftPrt();
            } else if (target instanceof FigToAdd) {
              targetPort = ((FigToAdd) target).getLeftPrt();
            } else if (target instanceof FigValue) {
              targetPort = ((FigValue) target).getPort();
            } else if (target instanceof FigPpc) {
              targetPort = ((FigPpc) target).getPort();
            }
            links[i++] = new GreedLink(sourcePort, targetPort, isNegative);
          }

          getGraphLayoutCache().insert(links);
          getGraphLayoutCache().reload();
          ruleCreate();
        }

        break;

      // Undoing a move applies the stored bounds through edit, and writes the figure's current
      // view bounds back with update so redo can return it. stackActionFlag keeps graphChanged
      // from recording this edit as a new move.
      case 3: // DRAG FIG
        Object userObject = map.get("User Object");
        AttributeMap attr = new AttributeMap();
        Map attributes = new Hashtable();
        GraphConstants.setBounds(attr, (Rectangle2D) map.get("Bounds"));
        attributes.put(userObject, attr);

        GenericFg fig = (GenericFg) userObject;
        Rectangle2D bounds = fig.getViewBounds(fig);

        Map mapDragFig = new HashMap();
        mapDragFig.put("Event", "3");
        mapDragFig.put("User Object", userObject);
        mapDragFig.put("Bounds", bounds);
        this.getStack().update(mapDragFig);

        stackActionFlag = true;
        getGraphLayoutCache().edit(attributes, null, null, null);
        stackActionFlag = false;

        break;

      default:
        break;

    }
    // After any undo that found an entry, the rule is rebuilt and Save re-evaluated.
    frame.checkForEnablingSave(ruleCreate());
  }

  /**
   * method for redo. If undo performed before, the redo performs the action.
   */
  public void redo() {
    logger.debug("Redo...");

    // Redo pops with argument 1 where undo uses 2; a null entry ends the method with nothing
    // changed.
    Map map = (Map) stack.pop(1);
    stack.printStack();
    if (map == null) {
      return;
    }

    switch (Integer.valueOf(map.get("Event").toString())) {
      case 1:
        // insert
        Object obj = map.get("User Object");
        map.get("Link Details");
        // Redoing an insert: a FigToAdd is inserted and its ports re-attached, while link entries
        // are rebuilt from the Edge List and the rule is recreated.
        if (map.get("User Object") instanceof FigToAdd) {
          getGraphLayoutCache().insert(map.get("User Object"));
          ((FigToAdd) map.get("User Object")).add(((FigToAdd) map.get("User Object")).getLeftPrt());
          ((FigToAdd) map.get("User Object")).add(((FigToAdd) map.get("User Object")).getRightPort());
          ((FigToAdd) map.get("User Object")).getLeftPrt().setParent(((FigToAdd) map.get("User Object")));
          ((FigToAdd) map.get("User Object")).getRightPort().setParent(((FigToAdd) map.get("User Object")));
        } else if (map.get("User Object") instanceof LinkDetails) {
          // The rebuilt link becomes the User Object, and the entry is written back with update(2,
          // map) so a later undo acts on the live edge.
          Collection linkList = (Collection) map.get("Edge List");
          GreedLink[] links = new GreedLink[linkList.size()];
          int i = 0;
          // only the first recorded link is restored
          if (linkList.iterator().hasNext()) {
            Map linkDetails = (Map) linkList.iterator().next();
            DefaultPort sourcePort = null;
            DefaultPort targetPort = null;
            Object source = linkDetails.get("Source");
            Object target = linkDetails.get("Target");
            boolean isNegative = Boolean.parseBoolean(linkDetails.get("Is Negative").toString());

            if (source == obj) {
              sourcePort = ((FigToAdd) obj).getRightPort();
            } else if (source instanceof FigToAdd) {
              sourcePort = ((FigToAdd) source).getRightPort();
            } else if (source instanceof FigValue) {
              sourcePort = ((FigValue) source).getPort();
            }
            if (target == obj) {
              targetPort = ((FigToAdd) obj).getLeftPrt();
            } else if (target instanceof FigToAdd) {
              targetPort = ((FigToAdd) target).getLeftPrt();
            } else if (target instanceof FigValue) {
              targetPort = ((FigValue) target).getPort();
            } else if (target instanceof FigPpc) {
              targetPort = ((FigPpc) target).getPort();
            }
            links[i] = new GreedLink(sourcePort, targetPort, isNegative);
          }

          getGraphLayoutCache().insert(links);
          getGraphLayoutCache().reload();
          map.put("User Object", links[0]);
          stack.update(2, map);
          ruleCreate();
        } else if (map.get("User Object") instanceof GreedLink) {
          Collection linkList = (Collection) map.get("Edge List");
          GreedLink[] links = new GreedLink[linkList.size()];
          int i = 0;
          // only the first recorded link is restored
          if (linkList.iterator().hasNext()) {
            Map linkDetails = (Map) linkList.iterator().next();
            DefaultPort sourcePort = null;
            DefaultPort targetPort = null;
            Object source = linkDetails.get("Source");
            Object target = linkDetails.get("Target");
            boolean isNegative = Boolean.parseBoolean(linkDetails.get("Is Negative").toString());
            if (source == obj) {
              sourcePort = ((FigToAdd) obj).getRightPort();
            } else if (source instanceof FigToAdd) {
              sourcePort = ((FigToAdd) source).getRightPort();
            } else if (source instanceof FigValue) {
              sourcePort = ((FigValue) source).getPort();
            }
            if (target == obj) {
              targetPort = ((FigToAdd) obj).getLeftPrt();
            } else if (target instanceof FigToAdd) {
              targetPort = ((FigToAdd) target).getLeftPrt();
            } else if (target instanceof FigValue) {
              targetPort = ((FigValue) target).getPort();
            } else if (target instanceof FigPpc) {
              targetPort = ((FigPpc) target).getPort();
            }
            links[i] = new GreedLink(sourcePort, targetPort, isNegative);
          }

          getGraphLayoutCache().insert(links);
          getGraphLayoutCache().reload();
          map.put("User Object", links[0]);
          stack.update(2, map);
          ruleCreate();
        }
        break;
      // Redoing a delete removes the link again, with Link Details built from the first Edge List
      // entry; edgeList.get(0) needs at least one entry in the list.
      case 2:
        // delete
        stackActionFlag = true;
        List edgeList = (List) map.get("Edge List");
        Map linkDetails = (Map) edgeList.get(0);
        obj = new LinkDetails(linkDetails.get("Source"), linkDetails.get("Target"), Boolean.parseBoolean(linkDetails.get("Is Negative").toString()));
        delete(map.get("User Object"), obj);

        stackActionFlag = false;

        break;
      // Mirrors undo case 3: the stored bounds are applied, and the current bounds are stored back
      // for the reverse step.
      case 3: // DRAG FIG
        obj = map.get("User Object");
        AttributeMap attr = new AttributeMap();
        Map attributes = new Hashtable();
        GraphConstants.setBounds(attr, (Rectangle2D) map.get("Bounds"));
        attributes.put(obj, attr);

        GenericFg fig = (GenericFg) obj;
        Rectangle2D bounds = fig.getViewBounds(fig);

        Map mapDragFig = new HashMap();
        mapDragFig.put("Event", "3");
        mapDragFig.put("User Object", obj);
        mapDragFig.put("Bounds", bounds);
        this.getStack().update(mapDragFig);

        stackActionFlag = true;
        getGraphLayoutCache().edit(attributes, null, null, null);
        stackActionFlag = false;

        break;

      default:
        break;
    }
    frame.checkForEnablingSave(ruleCreate());
  }

  /**
   * @param e
   *          object
   */
  public void onKeyEvent(KeyEvent e) {
    // Ctrl with key code 90 runs undo, and Ctrl with 89 runs redo. Key code 127 deletes a selected
    // FigToAdd or GreedLink whether or not Ctrl is down; other selections are not deleted.
    int key = e.getKeyCode();
    Object obj = graph.getSelectionCell();
    if (key == 90 && e.isControlDown()) {
      undo();
    }
    if (key == 89 && e.isControlDown()) {
      redo();
    }

    if (obj instanceof FigToAdd) {
      if (key == 127) {
        delete(obj, null);
      }
    } else if (graph.getSelectionCell() instanceof GreedLink && key == 127) {
      delete(obj, null);
    }
  }

  /**
   * links has been stored in map. All the ports of the fig been got and for looking up all the edges that are
   * associated, it then finds the edge to be deleted and removes it.
   * 
   * @param obj
   */
  private void delete(Object obj, Object linkDetails) {
    // Removes a FigToAdd with all its links, or a single GreedLink. It records what restoring them
    // needs: an Event "2" entry whose Edge List holds one source, target and negation map per
    // removed link.
    DefaultPort sourcePort = null;
    Collection linkList = new ArrayList();

    Map entry = new HashMap();
    entry.put("Event", new String("2"));

    if (obj instanceof FigToAdd) {
      DefaultGraphModel model = (DefaultGraphModel) ((JGraph) graph).getModel();
      ArrayList edgeArrayList = new ArrayList();

      // Edges are gathered from every port child of the figure first and removed afterwards, so no
      // port's edge set changes while it is being iterated.
      for (int i = 0; i < model.getChildCount(obj); i++) {
        if (model.isPort(model.getChild(obj, i))) {
          Iterator it = model.edges((DefaultPort) model.getChild(obj, i)); // should be 0 or 1
          while (it.hasNext()) {
            edgeArrayList.add(it.next());
          }
        }
      }

      if (edgeArrayList.size() != 0) {
        for (int i = 0; i < edgeArrayList.size(); i++) {
          // Edges already gone from the model are skipped and not recorded.
          if (graph.getModel().contains(edgeArrayList.get(i))) {
            DefaultEdge edge = (DefaultEdge) edgeArrayList.get(i);
            // Removing a link into a right-hand FigValue turns the right-hand InferFigs back on,
            // as they were turned off when the link was made.
            if (((GreedLink) edge).getTarget() != null && ((DefaultPort) ((GreedLink) edge).getTarget()).getParent() instanceof FigValue
                && ((FigValue) ((GreedPort) ((GreedLink) edge).getTarget()).getParent()).isRhs()) {
              portsConnectable(true);
            }
            sourcePort = (DefaultPort) ((GreedLink) edge).getSource();
            DefaultPort targetPort = (DefaultPort) ((GreedLink) edge).getTarget();
            getGraphLayoutCache().remove(new Object[] { edgeArrayList.get(i) });

            // Edges are removed from the ports' own edge sets as well as from the layout cache.
            sourcePort.removeEdge(edge);
            targetPort.removeEdge(edge);

            Map mapEntry = new HashMap();
            mapEntry.put("Source", sourcePort.getParent());
            mapEntry.put("Target", targetPort.getParent());
            mapEntry.put("Is Negative", ((GreedLink) edge).isNegative());
            linkList.add(mapEntry);
          }
        }
      }

      // For a figure the User Object is the figure itself; the remove(..., true, true) below takes
      // its children and any remaining edges with it.
      entry.put("User Object", obj);
    }
    DefaultPort targetPort = null;
    if (obj instanceof GreedLink) {
      // there will be only one link associated to an LinkDetails
      Object linkDet = null;
      // A user delete reads the ports from the link and turns the right-hand InferFigs on. During
      // replay, the ports come from the stored LinkDetails through getPort: the right port as
      // source, the left port as target.
      if (!stackActionFlag) {
        sourcePort = (DefaultPort) ((GreedLink) obj).getSource();
        targetPort = (DefaultPort) ((GreedLink) obj).getTarget();

        portsConnectable(true);

        sourcePort.removeEdge(obj);
        targetPort.removeEdge(obj);

        linkDet = new LinkDetails(sourcePort.getParent(), targetPort.getParent(), ((GreedLink) obj).isNegative());
      } else {
        sourcePort = getPort(((LinkDetails) linkDetails).getSource(), false);
        targetPort = getPort(((LinkDetails) linkDetails).getTarget(), true);
        sourcePort.removeEdge(obj);
        targetPort.removeEdge(obj);

        linkDet = new LinkDetails(sourcePort.getParent(), targetPort.getParent(), ((GreedLink) obj).isNegative());
        entry.put("Link Details", linkDet);
      }
      // These two checks turn the right-hand figures on when the link ended on a right-hand
      // FigValue or FigPpc. On the replay path they are the only re-enable.
      if (((GreedLink) obj).getTarget() != null && ((DefaultPort) ((GreedLink) obj).getTarget()).getParent() instanceof FigValue
          && ((FigValue) ((GreedPort) ((GreedLink) obj).getTarget()).getParent()).isRhs()) {
        portsConnectable(true);
      }
      if (((GreedLink) obj).getTarget() != null && ((DefaultPort) ((GreedLink) obj).getTarget()).getParent() instanceof FigPpc
          && ((FigPpc) ((GreedPort) ((GreedLink) obj).getTarget()).getParent()).isRhs()) {
        portsConnectable(true);
      }
      entry.put("User Object", linkDet);
      Map mapEntry = new HashMap();
      mapEntry.put("Source", ((LinkDetails) linkDet).getSource());
      mapEntry.put("Target", ((LinkDetails) linkDet).getTarget());
      mapEntry.put("Is Negative", new Boolean(((LinkDetails) linkDet).isNegative()));
      linkList.add(mapEntry);
      // The model's link between the two parent figures is found with getLink and removed; when
      // none matches, the array holds null.
      getGraphLayoutCache().remove(new Object[] { getLink(sourcePort.getParent(), targetPort.getParent()) }, true, true);
    } else {
      getGraphLayoutCache().remove(new Object[] { obj }, true, true);
    }

    // The rule is rebuilt after every delete and Save is re-evaluated. With no linked inference
    // left, ruleCreate shows its error and returns null.
    getGraphLayoutCache().reload();
    frame.checkForEnablingSave(ruleCreate());
    frame.setSaved(false);
    entry.put("Edge List", linkList);
    // A user delete pushes a new entry. During replay, the entry takes the event code of the top
    // entry and replaces it through update.
    if (!stackActionFlag) {
      stack.push(entry);
    } else {
      int eventt = Integer.parseInt(((Map) stack.peek()).get("Event").toString());
      entry.put("Event", "" + eventt);
      stack.update(entry);
    }
    stack.printStack();
    frame.setSaved(false);
  }

  /**
   * @param src
   *          is the source component of the link
   * @param trgt
   *          is the target component of the link
   * @return the link between the component src and trgt
   */
  private GreedLink getLink(Object src, Object trgt) {
    List cells = ((DefaultGraphModel) getModel()).getRoots();
    for (int i = 0; i < cells.size(); i++) {
      if (cells.get(i) instanceof GreedLink) {
        GreedLink link = (GreedLink) cells.get(i);
        // Figures are matched by identity, and the first matching root link is returned; null when
        // none matches.
        if (((DefaultPort) link.getSource()).getParent() == src && ((DefaultPort) link.getTarget()).getParent() == trgt) {
          return link;
        }
      }
    }
    return null;
  }

  /**
   * @param fig
   *          according to which the port should be returned
   * @param isFromFirst
   *          is true then the left port of a FigToAdd is returned else its right port is returned
   * @return the port of the fig according to the second parameter
   */
  private DefaultPort getPort(Object fig, boolean isFromFirst) {
    DefaultPort port = null;
    // Source ends use isFromFirst false (right port of a FigToAdd) and target ends use true (left
    // port). FigValue and FigPpc have a single port either way, and any other object gives null.
    if (fig instanceof FigValue) {
      port = ((FigValue) fig).getPort();
    } else if (fig instanceof FigToAdd) {
      if (isFromFirst) {
        port = ((FigToAdd) fig).getLeftPrt();
      } else {
        port = ((FigToAdd) fig).getRightPort();
      }
    } else if (fig instanceof FigPpc) {
      port = ((FigPpc) fig).getPort();
    }
    return port;
  }

  /**
   * Returns FigPpc toolTips.
   * 
   * @param event
   * @return toolTip
   */
  public String getToolTipText(MouseEvent event) {
    // Only FigPpc cells supply a tooltip; everywhere else null is returned and no tooltip shows.
    Object cell = this.getFirstCellForLocation(event.getX(), event.getY());
    String toolTip = null;
    if (cell instanceof FigPpc)
      toolTip = ((FigPpc) cell).getToolTipString();
    return toolTip;
  }

  /**
   * Creates the marquee handler that draws new links from ports.
   */
  protected BasicMarqueeHandler createMarqueeHandler() {
    return new MyMarqueeHandler();
  }

  /**
   * Returns true if source and target are a valid connection.
   */
  public boolean validLink(DefaultPort source, DefaultPort target) {
    DefaultGraphModel myModel = (DefaultGraphModel) (graph.getModel());

    if (!(target instanceof GreedPort)) // normally do not allow an RHS fig to be destination
    {
      // A port that is not a GreedPort is assumed to belong to a FigToAdd, and that figure's own
      // destination flag decides.
      FigToAdd parent = (FigToAdd) (myModel.getParent(target));
      if (!parent.isValidDestination() || (target).equals(source)) // Not the source! never
      {
        if (DEBUG)
          logger.debug("GreedView.validLink.............. to instanceof DefaultPort (FigToAdd Port) ... not valid destination ret False");
        return false;
      }
    } else // prevent MORE connections than allowed on destination
    {
      if (!((GreedPort) target).isValidDestination() || (target).equals(source)) // Not the source! never
      {
        if (DEBUG)
          logger.debug("GreedView.validLink.............. to instanceof GreePort ... not valid destination ret False");
        return false;
      }
    }

    // if RHS see if can be destination (how many links allowed)
    if (target instanceof GreedPort) {
      logger.debug("GreedView.validLink....................................port parent NOTTTTT FigToADD: port.isValidDestination()=" + ((GreedPort) target).isValidDestination());
      GreedPort tempPort = (GreedPort) target;
      if (!tempPort.isValidDestination() || (target).equals(source)) // Not the source! never
      {
        logger.debug("GreedView.validLink.............. to instanceof GreedPort (NOT FigToAdd Port) ... not valid destination ret False");
        return false;
      }
      // A right-hand port that already has a link accepts another only when its owner is numeric.
      if (tempPort.isRhs()) {
        if (tempPort.edges().hasNext()) {
          /* This is an rhs port already connected */
          if (tempPort.getOwner().isNumeric() == true) {
            // Integer operations allow multiple views
          } else {
            return false;
          }
        }
      }
    } else {
      logger.debug("GreedView.validLink....................................port parent is FigToADD");
      // For operator targets, a second link from the same source port to the same target is
      // refused.
      Iterator itr = source.edges();
      // tracking direction works like this:
      // if the number of links from the source is greater than zero
      // the arrow will never change source or target
      // in essence once connected, the two ports are "joined at the hip".
      while (itr.hasNext()) {
        DefaultEdge e = (DefaultEdge) itr.next();
        if (e.getTarget().equals(target)) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Background clicks reported by the graph go straight to the frame.
   */
  public void doBackgroundClick(int clickCount, Point pt, Point absoluteLocation) {
    frame.backgroundClick(pt);

  }

  /**
   * @return the rule created graphically
   */
  public Rule ruleCreate() {

    Rule rule = null;
    InferFig infFig = null;
    DefaultGraphCell lhsFig = null;

    // Iterate through the model for an RHS fig that has an incoming link
    List cells = ((DefaultGraphModel) getModel()).getRoots();
    int cnt = cells.size();
    // Scans every root for right-hand InferFigs with an incoming edge. The loop does not stop at
    // the first hit, so with several linked inference figures the last one in root order wins,
    // paired with the figure at the source of its first edge.
    for (int i = 0; i < cnt; i++) {
      Object cell = cells.get(i);
      if (cell instanceof InferFig) {
        InferFig fig = (InferFig) cell;
        if (!fig.isRhs()) {
          continue; // No RHS port to check.
        }
        GreedPort infPort = fig.getPort();
        Iterator it = getGraphLayoutCache().getModel().edges(infPort);
        if (it.hasNext()) {
          infFig = fig;
          DefaultEdge infEdge = (DefaultEdge) it.next();
          lhsFig = (DefaultGraphCell) getGraphLayoutCache().getModel().getParent(infEdge.getSource());
        }
      }
    } // for

    rule = null;
    if (infFig != null) {
      Inference inference = null;
      // A FigValue inference makes an abstraction rule named "[owner = value]", and a FigPpc
      // inference makes an ActionRule named "[owner]". Example: owner Speed with value High gives
      // "[Speed = High]" before the frame numbers the name.
      if (infFig instanceof FigValue) // abstraction rule
      {
        FigValue fig = (FigValue) infFig;
        String ruleName = "[" + fig.getOwnerPPC().getName() + " = " + fig.getMyValue() + "]";
        int ruleType = Constants.RULE_TYPE_ABSTRACTION;
        ruleName = frame.getNewRuleNameNumbered(ruleName, ruleType);
        rule = new Rule(ruleName, ruleType);
        rule.setType(ruleType);
        inference = new Inference(fig.getMyValue());
      } else // action rule
      {
        FigPpc fig = (FigPpc) infFig;
        String ruleName = "[" + fig.getOwnerPPC().getName() + "]";
        int ruleType = Constants.RULE_TYPE_ACTION;
        ruleName = frame.getNewRuleNameNumbered(ruleName, ruleType);
        // The ActionRule is built with the frame's rule type and trigger id, and its type is then
        // set to the action constant.
        rule = new ActionRule(ruleName, frame.getRuleType(), frame.getTriggerKcId());
        ((ActionRule) rule).setType(ruleType);
        inference = new Inference(fig.getOwnerPPC());
      }
      rule.setInference(inference);

      // The expression tree is built from the linked left-hand figure downwards; the rule is then
      // stored on the frame and translated.
      ExpressionCreateAndAdd(rule, lhsFig, infFig, true);
      frame.setRule(rule);
      frame.translate();
      logger.debug("Is the rule complete " + frame.getRule().isComplete());
      return rule;
    }
    // With no linked inference the error is shown and null returned; the frame keeps whatever rule
    // it held before.
    errorMessageDisplay("The rule cannot be created until an Inference has been defined", 0);

    return null;
  }

  /**
   * matches all the parts of the rule using parameters
   * 
   * @param rule
   * @param lhsHead
   * @param rhsFig
   * @param first
   *          is a flag
   */
  private void ExpressionCreateAndAdd(DefaultMutableTreeNode rule, DefaultGraphCell lhsHead, DefaultGraphCell rhsFig, boolean first) {

    // Builds the node for lhsHead and adds it under the parent node rule, recursing through
    // addExpressionComponents for operator figures. first makes a FigValue produce a full
    // comparison expression instead of a bare atom.
    Expression expression = null;
    Atom term = null;
    GreedLink link = null;

    // The link from this figure to rhsFig supplies the ordinality used as the new child's order.
    if (lhsHead instanceof FigToAdd) {
      Iterator it = ((FigToAdd) lhsHead).getRightPort().edges();
      while (it.hasNext()) {
        GreedLink edge = (GreedLink) it.next();
        if (((DefaultPort) edge.getTarget()).getParent() == rhsFig) {
          link = edge;
          break;
        }
      }
      FigToAdd fig = (FigToAdd) lhsHead;
      // Types -1 and 0 become date and float value atoms only when the parent is an Expression;
      // under a Rule they fall through to the operator branch below.
      if (fig.getType() == -1 && rule instanceof Expression) {
        Value value = Value.DATE(frame.getEngine());
        value.setValue(fig.date());
        Atom resctriction = new Atom(value, frame.getKcId(), Control_PPC.VALTYPE_DATE);
        resctriction.setOrder(link.getOrdinality());
        fig.setOwnerNodeId(resctriction.getId());
        ((Expression) rule).addAtom(resctriction);
      } else if (fig.getType() == 0 && rule instanceof Expression) {
        // Example: a figure number of 2.5 becomes a float value 2.5, ordered by the link's
        // ordinality.
        Value value = Value.NUM(new Long(0), frame.getEngine());
        value.setValue(new Float(fig.number()));
        Atom resctriction = new Atom(value, frame.getKcId(), Control_PPC.VALTYPE_FLT);
        resctriction.setOrder(link.getOrdinality());
        fig.setOwnerNodeId(resctriction.getId());
        ((Expression) rule).addAtom(resctriction);
      } else {
        logger.debug("A non-expression operator. The operator is " + fig.getType());
        // Other types become an Expression with the same operator type. The figure stores the
        // expression id as its owner node id, which changeOrderForExpression and the rule tree
        // selection use to find it.
        expression = new Expression(fig.getType(), "", false);
        expression.setOrder(link.getOrdinality());
        if (fig.getOwnerNodeId().equals("*new*")) {
          fig.setOwnerNodeId(expression.getId());
        }
        fig.setOwnerNodeId(expression.getId());
        addExpressionComponents(fig, expression, rule);
      }
    } else // figure is not a FigToAdd. It is presumably a Value.
    {
      // A figure that is not a FigToAdd is cast to FigValue, and its link to rhsFig is found
      // through its single port.
      FigValue fig = (FigValue) lhsHead;
      Iterator it = ((FigValue) lhsHead).getPort().edges();

      while (it.hasNext()) { // Then ok expression is from a value
        GreedLink edge = (GreedLink) it.next();
        if (((DefaultPort) edge.getTarget()).getParent() == rhsFig) {
          link = edge;
          break;
        }
      }
      logger.debug("LhsFig is a value. fg = " + fig);
      // Directly under the Rule, or with first set, the value becomes an expression of operator 17
      // when its link is negative and 3 otherwise, holding an owner PPC atom and a value atom.
      if (rule instanceof Rule || first) {
        boolean isNegative = false;

        // Negation is read from the link only when the port has edges.
        if (fig.getPort().edges().hasNext()) {
          isNegative = link.isNegative();
        }
        if (isNegative) {
          expression = new Expression(17, "", false);
        } else {
          expression = new Expression(3, "", false);
        }

        expression.addAtom(new Atom(fig.getOwnerPPC()));
        expression.addAtom(new Atom(fig.getMyValue(), fig.getOwnerPPC().getId(), fig.getOwnerPPC().getPPC_Type()));

        if (rule instanceof Rule) {
          ((Rule) rule).addExpression(expression);
        } else {
          ((Expression) rule).addExpression(expression);
        }
      } else {
        // Inside an expression without first, only the owner PPC atom is added, ordered by the
        // link's ordinality.
        term = new Atom(fig.getOwnerPPC());
        term.setOrder(link.getOrdinality());
        ((Expression) rule).addAtom(term);
      }
    }// if-else

  }

  /**
   * Fills an operator expression and attaches it to its parent node. Type 21 adds an integer atom
   * first, the figures linked into the left port are added next through recursion, and type 22
   * appends two float bounds last.
   */
  private void addExpressionComponents(FigToAdd fg, Expression expression, DefaultMutableTreeNode infExpression) {
    GraphModel model = getGraphLayoutCache().getModel();
    DefaultPort leftPort = fg.getLeftPrt();
    // Example: a number of 3.7 gives integer 3. The atom's order is the child count at that
    // moment, which is 0 for a fresh expression.
    if (fg.getType() == 21) {
      Value value = Value.NUM(frame.getEngine());
      value.setValue(new Integer((int) Math.floor(fg.number())));
      Atom atom = new Atom(value, frame.getKcId(), Control_PPC.VALTYPE_INT);
      atom.setOrder(expression.getChildCount());
      expression.addAtom(atom);
    }
    Iterator it = model.edges(leftPort);
    while (it.hasNext()) {
      DefaultEdge edge = (DefaultEdge) it.next();
      DefaultPort sourcePort = (DefaultPort) edge.getSource();
      DefaultGraphCell lhsFg = (DefaultGraphCell) model.getParent(sourcePort);
      // Each incoming figure recurses with this figure as rhsFig; isEqualExpressionShortCut
      // decides whether values below become full comparisons.
      ExpressionCreateAndAdd(expression, lhsFg, fg, fg.isEqualExpressionShortCut());
    }

    // The figure text is split at the first '|': "5|10" gives a from value 5.0 at order 1 and a to
    // value 10.0 at order 2. Text without '|' makes indexOf return -1, and substring then throws.
    if (fg.getType() == 22) {
      String rangeText = fg.toString();
      int indx = rangeText.indexOf('|');
      String fromStr = rangeText.substring(0, indx);
      String toStr = rangeText.substring(indx + 1);
      Value from = Value.NUM(frame.getEngine());
      Value to = Value.NUM(frame.getEngine());
      from.setValue((new Double(fromStr)).doubleValue());
      to.setValue((new Double(toStr)).doubleValue());
      Atom fromVal = new Atom(from, frame.getKcId(), Control_PPC.VALTYPE_FLT);
      Atom toVal = new Atom(to, frame.getKcId(), Control_PPC.VALTYPE_FLT);
      fromVal.setOrder(1);
      toVal.setOrder(2);
      expression.addAtom(fromVal);
      expression.addAtom(toVal);
    }

    // The finished expression goes under a Rule through addExpression, or under a parent
    // Expression.
    if (infExpression instanceof Rule) {
      ((Rule) infExpression).addExpression(expression);
    } else {
      ((Expression) infExpression).addExpression(expression);
    }
  }

  /**
   * Returns the first FigValue, among the value figures of any FigPpc owned by ppcId, whose value
   * id equals valId; null when none matches.
   */
  private FigValue findFig(String ppcId, String valId, boolean lhsFlag) {
    List cells = ((DefaultGraphModel) getModel()).getRoots();
    int cnt = cells.size();
    for (int i = 0; i < cnt; i++) {
      Object cell = cells.get(i);
      if (cell instanceof FigPpc) {
        FigPpc figPpc = (FigPpc) cell;
        if (figPpc.getOwnerPPC().getId().equals(ppcId)) {
          Vector vFigVal = ((FigPpc) figPpc).getValFigs();
          Iterator iter = vFigVal.iterator();
          while (iter.hasNext()) {
            FigValue fig = (FigValue) iter.next();
            if (fig.getMyValue().getId().equals(valId)) {
              return fig;
            }
          }
        }
      }
    }
    return null;
  }

  /**
   * @param ownerId
   * @param lhsFlag
   * @return the FigPpc corresponding to the given ownerId and lhsFlag
   */
  public FigPpc findFig(String ownerId, boolean lhsFlag) {
    // Compares isRhs with lhsFlag directly, so passing false finds a left-hand figure and passing
    // true a right-hand one.
    List cells = ((DefaultGraphModel) getModel()).getRoots();
    int cnt = cells.size();
    for (int i = 0; i < cnt; i++) {
      Object cell = cells.get(i);
      if (cell instanceof FigPpc) {
        FigPpc figPpc = (FigPpc) cell;
        if (figPpc.getOwnerPPC().getId().equals(ownerId) && figPpc.isRhs() == lhsFlag) {
          return figPpc;
        }
      }
    }
    return null;
  }

  /**
   * @param rule
   */
  public void displayRule(Rule rule) {
    try {
      // For action rules the trigger is the left-hand FigPpc with the trigger id, set on the frame
      // before any drawing.
      if (rule.getType() == Constants.RULE_TYPE_ACTION) {
        String kcId = ((ActionRule) rule).getTriggerKcId();
        frame.setTrigger(findFig(kcId, false), false);
      }
      // Drawing starts at the inference figure's port and runs through the expression tree.
      // Afterwards the right-hand figures are turned off, as after a live link; on any exception
      // they are turned back on and the error is printed.
      DefaultPort port = getInferFigPort(rule);
      dsplayExpression(rule.getExpression(), port);
      portsConnectable(false);
    } catch (Exception e) {
      portsConnectable(true);
      e.printStackTrace();
    }
  }

  private void dsplayExpression(Expression expression, DefaultPort dPort) {
    // Draws an expression as figures linked into dPort. displayTerminal draws a terminal
    // comparison as a single link. Otherwise an operator figure is placed and linked to dPort, and
    // its children are linked into its left port.
    String ownerNodeId = expression.getId();
    int operator = expression.getOperator();
    DefaultPort port = null;
    if (!displayTerminal(expression, dPort)) {

      FigToAdd fg = null;

      // For type 21 the figure text comes from the first child.
      if (operator == 21) {
        fg = new FigToAdd(operator, expression.getId(), expression.getChildAt(0).toString());
      } else {
        fg = new FigToAdd(operator, expression.getId());
      }

      port = fg.getRightPort();
      addFig(ownerNodeId, fg);
      GreedLink link = new GreedLink(port, dPort, false);
      // The link becomes SECOND only for an expression order above 0 into an operator of the
      // ordered group. The order test comes first, so order 0 runs no query.
      if ((expression.getOrder() > 0) && doesBelongToOperatorGroup(((FigToAdd) dPort.getParent()).getType(), Constants.OPERATOR_GROUP_ORDERED)) {
        link.setOrdinality(GreedLink.ORDINALITY_SECOND);
      }
      if ((link.getTarget() != null) && (link.getSource() != null)) {
        getGraphLayoutCache().insert(link);
      } else {
        link = null;
      }

      DefaultPort leftPort = fg.getLeftPrt();
      Enumeration enumeration = expression.children();
      String betweenRangeText = "";
      // fromTo holds atoms by their order, indices 0 to 2. Inside a type 22 expression only the
      // order 0 child is drawn, and the other two become the figure's range text.
      Atom[] fromTo = new Atom[3];
      while (enumeration.hasMoreElements()) {
        Object obj = enumeration.nextElement();
        boolean isInsideBetween = false;
        if (expression.getOperator() == 22)
          isInsideBetween = true;
        int betweenIndx = -1;
        if (obj instanceof Atom) {
          Atom atom = (Atom) obj;
          betweenIndx = atom.getOrder();
          fromTo[betweenIndx] = atom;
        }

        // inside a between expression only the child with order 0 is drawn
        if (!isInsideBetween || betweenIndx == 0) {
          if (obj instanceof Atom) {
            Atom atom = (Atom) obj;

            if (expression.getOperator() == 21) {
              fg.stringSet(atom.toString());
            } else {
              // fetching the order attribute from the table
              boolean isOrdered = doesBelongToOperatorGroup(((FigToAdd) leftPort.getParent()).getType(), Constants.OPERATOR_GROUP_ORDERED);

              // Float and Date value atoms get their own constant figures (types 0 and -1), linked
              // into the left port.
              if ((atom.getType() == Constants.ATOM_TYPE_VALUE) && ((atom.getValueDataType().equals("float") || atom.getValueDataType().equals("Date")))) {
                FigToAdd fromPortFig = null;
                if (atom.getValueDataType().equals("float")) {
                  fromPortFig = new FigToAdd(0, expression.getId());
                  fromPortFig.numberSet((new Float(atom.getObject() + "")));
                } else {
                  fromPortFig = new FigToAdd(-1, expression.getId());
                  // The pattern matches Date.toString output. Parsing is strict, so a value in any
                  // other form is shown as plain text instead.
                  SimpleDateFormat mdyFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy");
                  mdyFormat.setLenient(false);
                  try {
                    fromPortFig.dateSet((mdyFormat.parse(atom.getObject() + "")));
                  } catch (ParseException pe) {
                    fromPortFig.stringSet(atom.getObject() + "");
                  }
                }
                // addFig looks up a stored location by the atom id, so each constant figure keeps
                // its own position.
                addFig(atom.getId(), fromPortFig);
                DefaultPort fromPort = fromPortFig.getRightPort();
                GreedLink valueLink = new GreedLink(fromPort, leftPort, false);
                if ((atom.getOrder() > 0) && isOrdered) {
                  valueLink.setOrdinality(GreedLink.ORDINALITY_SECOND);
                }
                getGraphLayoutCache().insert(valueLink);
              } else {
                // Other atoms link from the first value figure of the left-hand FigPpc for the
                // atom's entity id.
                FigPpc fromPpcFig = findFig(atom.getEntityId(), false);
                Vector valsFigVec = fromPpcFig.getValFigs();
                FigValue wk_fig = (FigValue) valsFigVec.get(0);
                port = wk_fig.getPort();
                GreedLink valueLink = new GreedLink(port, leftPort, false);
                // The value link is inserted only when the operator figure's own link to dPort was
                // created.
                if ((link.getTarget() != null) && (link.getSource() != null)) {
                  if ((atom.getOrder() > 0) && isOrdered) {
                    valueLink.setOrdinality(GreedLink.ORDINALITY_SECOND);
                  }
                  getGraphLayoutCache().insert(valueLink);
                }
              }
            }
          } else if (obj instanceof Expression) {
            Expression exp = (Expression) obj;
            // displayTerminal runs first and draws the child itself when it is a terminal
            // comparison; only otherwise does the recursion draw it.
            if (!displayTerminal(exp, leftPort))
              dsplayExpression(exp, leftPort);
          }
        }

        // Example with children at orders 0, 1 and 2 whose atoms print as x, 5 and 10: the first
        // child stores "x", the second sets "5|null", and the third sets "5|10" as the figure's
        // text and user object.
        if (isInsideBetween) {
          if (betweenRangeText.isEmpty()) {
            betweenRangeText = obj.toString();
          } else {
            betweenRangeText = fromTo[1] + "|" + fromTo[2];
            System.out.println("betweenRangeText = " + betweenRangeText);
            fg.stringSet(betweenRangeText);
            fg.setUserObject(betweenRangeText);
          }
        }
      } // while
    } // if(!displayTerminal())
  }

  /**
   * Places a figure at its stored location from fglocation, or at (500, 100) when no row exists or
   * the query fails.
   */
  private void addFig(String ownerId, FigToAdd fg) {
    fg.setOwnerNodeId(ownerId);

    RulesRepository rulesRepository = GreedFrame.getRepository();
    int x = 500;
    int y = 100;
    // escape the id before it is placed in the SQL literal
    String safeOwnerId = ownerId == null ? null : ownerId.replace("\\", "\\\\").replace("'", "''");
    // Example: an owner id a'b is sent as 'a''b', and any backslash is doubled.
    ResultSet resultSet = rulesRepository.executeResultsetQry("SELECT * FROM `fglocation` WHERE `ownerNodeId` = '" + safeOwnerId + "' LIMIT 1");
    try {
      if (resultSet.next()) {
        x = resultSet.getInt("x");
        y = resultSet.getInt("y");
        // A stored location means the position is already saved, so the figure starts clean.
        fg.setDirty(false);

      } else {
        logger.debug("fig location not found");

      }
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      closeResultSet(resultSet);
    }
    Rectangle2D bounds = GraphConstants.getBounds(fg.getAttributes());
    // Only the position changes; the figure keeps its existing width and height.
    GraphConstants.setBounds(fg.getAttributes(), new Rectangle2D.Double((double) x, (double) y, (double) bounds.getWidth(), (double) bounds.getHeight()));

    getGraphLayoutCache().insert(fg);

  }

  /**
   * Draws a comparison between two atoms as one link and reports whether it did so. Only operators
   * 3 and 17 with exactly two children qualify, and only when either atom's data type is String or
   * Boolean; operator 17 draws a negative link.
   */
  public boolean displayTerminal(Expression expression, DefaultPort dPort) {
    DefaultPort port = null;
    boolean isTerminal = false;

    int operator = expression.getOperator();
    SaveableTreeNode lhs = null, rhs = null;

    if ((operator == 3 || operator == 17) && (expression.getChildCount() == 2)) {

      Enumeration e = expression.children();
      // With two children the loop runs once, reading the first child into lhs and the second into
      // rhs.
      while (e.hasMoreElements()) {
        lhs = (SaveableTreeNode) e.nextElement();
        rhs = (SaveableTreeNode) e.nextElement();
      }

      if (lhs instanceof Atom && rhs instanceof Atom) {
        String lValDataType = ((Atom) lhs).getValueDataType();
        String rValDataType = ((Atom) rhs).getValueDataType();
        logger.debug("The value data types are " + lValDataType + " and " + rValDataType);
        if (lValDataType.equalsIgnoreCase("String") || rValDataType.equalsIgnoreCase("String") || lValDataType.equalsIgnoreCase("Boolean")
            || rValDataType.equalsIgnoreCase("Boolean")) {
          isTerminal = true;
        }
      }
    }

    if (isTerminal) {
      // The value atom is the right child when it is of value type, otherwise the left one; its
      // owner PPC id and entity id locate the FigValue to link from.
      Atom ppcElm = (rhs instanceof Atom && ((Atom) rhs).getType() == Constants.ATOM_TYPE_VALUE) ? (Atom) rhs : (Atom) lhs;
      FigValue fg = null;

      fg = findFig(ppcElm.getOwnerPpcId(), ppcElm.getEntityId(), true);
      if (fg != null) {
        port = fg.getPort();
        GreedLink link = null;
        if (operator == 17) {
          link = new GreedLink(port, dPort, true);
        } else {
          link = new GreedLink(port, dPort, false);
        }

        if ((link.getTarget() != null) && (link.getSource() != null)) {
          getGraphLayoutCache().insert(link);
        } else {
          link = null;
        }
      }
    }
    // true is returned even when no matching FigValue was found and nothing was drawn.
    return isTerminal;
  }

  /**
   * Finds the port of the right-hand figure holding the rule's inference: for action rules a
   * FigPpc with the inference's id, otherwise a FigValue with the inference value's id. No match
   * leaves infFig null, so the final getPort call throws, and displayRule catches that.
   */
  private DefaultPort getInferFigPort(Rule rule) {
    DefaultPort port = null;
    InferFig infFig = null;
    List cells = ((DefaultGraphModel) getModel()).getRoots();
    int cnt = cells.size();

    if (rule.getType() == Constants.RULE_TYPE_ACTION) {
      String ownerId = ((Control_IPPC) rule.getInference().getInference()).getId();

      for (int i = 0; i < cnt; i++) {
        Object cell = cells.get(i);

        if (cell instanceof FigPpc) {
          FigPpc fig = (FigPpc) cell;
          if (!fig.getOwnerPPC().getId().equals(ownerId)) {
            continue;
          }
          if (fig.isRhs()) {
            infFig = fig;
            break;
          }
        }
      }
    } else {
      String valId = ((Value) rule.getInference().getInference()).getId();

      for (int i = 0; i < cnt; i++) {
        Object cell = cells.get(i);
        if (cell instanceof FigValue) {
          FigValue fig = (FigValue) cell;
          if (fig.isRhs() && fig.getMyValue().getId().equals(valId)) {
            infFig = fig;
            break;
          }
        }
      }
    }
    port = infFig.getPort();
    return port;
  }

  /**
   * Toggles the default inference on a double-clicked right-hand figure. The trigger toggle runs
   * first for any selection; beyond that, nothing changes without a current rule.
   */
  public boolean doMouseDblClick(MouseEvent e) {
    Object obj = PrGlobals.myRuleFrame.getMyView().getSelectionCell();
    frame.toggleTrigger(obj, true);
    String ownerNodeId = "";
    int selection = 0;
    if (frame.getRule() != null) {
      boolean isAbstractRule = repository.findByRuleId(frame.getRule().getId());
      frame.saveButton.setEnabled(true);
      if (obj instanceof FigPpc) {
        FigPpc fg = (FigPpc) obj;
        if (fg.isRhs()) {
          ownerNodeId = repository.findByEntityId(((FigPpc) fg).getOwnerPPC().getId());
          if (ownerNodeId == null)
            ownerNodeId = ((FigPpc) fg).getOwnerPPC().getId();
          if (frame.getTriggerKcId() != null) {
            frame.isDefaultValueChanged = true;
            // Three cases. With no default yet and an empty default table, this figure becomes the
            // default. A different figure replaces the default and clears the old borders. The
            // same figure clears it. Magenta marks the default, and black the cleared figure.
            if (frame.defaultRuleTable != null && frame.defaultRuleTable.isEmpty() && frame.defaultInfValue == null) {
              frame.setDefaultInferenceValue(frame.getKcId(), ownerNodeId, Constants.RULE_TYPE_ACTION, frame.getTriggerKcId());

              frame.defaultInfValue = ownerNodeId;
              frame.tempDefaultFlag = false;
              frame.setBorderColor((FigPpc) obj, Color.MAGENTA);
            } else if (!ownerNodeId.equals(frame.defaultInfValue)) {
              frame.setDefaultInferenceValue(frame.getKcId(), ownerNodeId, Constants.RULE_TYPE_ACTION, frame.getTriggerKcId());

              frame.defaultInfValue = ownerNodeId;
              frame.tempDefaultFlag = false;
              frame.clearBorderColor(((Control_LUMP) frame.myKc).getActionInfTargetKcs(frame.getTriggerKcId()));
              frame.setBorderColor((FigPpc) obj, Color.MAGENTA);
            }
            else if (frame.defaultInfValue.equals(ownerNodeId)) {
              frame.clearDefaultInf();
              frame.tempDefaultFlag = true;
              frame.setBorderColor((FigPpc) obj, Color.BLACK);
            }

          }// if (frame.getTriggerKcId() != null)
          else {
            logger.warn("Trigger KC is not selected, User cannot select a default inf value!!");
          }
        }
      } else if (obj instanceof FigValue) {
        FigValue fg = (FigValue) obj;
        if (fg.isRhs()) {
          ownerNodeId = repository.findByEntityId(((FigValue) fg).getMyValue().getId());
          if (ownerNodeId == null)
            ownerNodeId = ((FigValue) fg).getMyValue().getId();
          // Values follow the same three cases, keyed by the value's owner PPC id and stored as
          // abstraction defaults. Each case then redisplays or refreshes depending on
          // findByRuleId.
          if (frame.defaultRuleTable != null && frame.defaultRuleTable.isEmpty() && frame.defaultInfValue == null) {
            frame.setDefaultInferenceValue(((FigValue) fg).getOwnerPPC().getId(), ownerNodeId, Constants.RULE_TYPE_ABSTRACTION, "");
            frame.defaultInfValue = ownerNodeId;
            frame.tempDefaultFlag = false;
            frame.isDefaultValueChanged = true;
            if (isAbstractRule) {
              frame.displayKc();
              frame.loadSelectedRule();
            }// if (isAbstractRule)
            else {
              frame.refreshKc();
              frame.refreshRule();
            }
          }// if defvalue not null
          else if (!ownerNodeId.equals(frame.defaultInfValue)) {
            frame.setDefaultInferenceValue(((FigValue) fg).getOwnerPPC().getId(), ownerNodeId, Constants.RULE_TYPE_ABSTRACTION, "");
            frame.defaultInfValue = ownerNodeId;
            frame.tempDefaultFlag = false;
            frame.isDefaultValueChanged = true;

            if (isAbstractRule) {
              frame.displayKc();
              frame.loadSelectedRule();
            } else {
              frame.refreshKc();
              frame.refreshRule();
            }
          }// if (!frame.defaultInfValue.equals(ownerNodeId))
          else if (frame.defaultInfValue.equals(ownerNodeId)) {
            frame.clearDefaultInf();
            frame.tempDefaultFlag = true;
            frame.isDefaultValueChanged = true;
            if (isAbstractRule) {
              frame.displayKc();
              frame.loadSelectedRule();
            } else {
              frame.refreshKc();
              frame.refreshRule();
            }
          }// if (frame.defaultInfValue.equals(ownerNodeId))
        }// if (fg.isRhs())
      }// else if (cell instanceof FigValue)
    } else {
      errorMessageDisplay("Cannot create or update a default Inference on a new incomplete rule", 0);
      return false;
    }
    // true means a rule existed, whatever the selection was.
    return true;
  }

  /**
   * In action-rule mode only: enable turns on the right-hand FigPpcs and turns off the rest, and
   * disable turns every FigPpc off. Other rule types leave the figures as they are.
   */
  public void actionRuleEnable(boolean enable) {

    if (frame.getRuleType() != Constants.RULE_TYPE_ACTION)
      return;

    List cells = ((DefaultGraphModel) getModel()).getRoots();
    int cnt = cells.size();

    for (int i = 0; i < cnt; i++) {
      Object cell = cells.get(i);
      if (cell instanceof FigPpc) {
        FigPpc fig = (FigPpc) cell;
        if (!enable || !fig.isRhs()) {
          /*
           * Cannot have any links from fig or to any of its fig values
           */
          fig.turnOff();
        } else {
          fig.turnOn();
        }
      }
    }
  }

  /**
   * Clears the drawn rule. Every FigToAdd is removed with its children and edges, every root edge
   * is removed, and every InferFig is turned on. Cells are collected first, so the root list does
   * not change while it is walked.
   */
  public void removeRule() {
    Vector deletedCells = new Vector();
    List cells = ((DefaultGraphModel) getModel()).getRoots();
    int cnt = cells.size();

    for (int i = 0; i < cnt; i++) {
      Object cell = cells.get(i);
      if (!(cell instanceof FigToAdd) && !(cell instanceof DefaultEdge)) {
        if (cell instanceof InferFig) {
          InferFig fig = (InferFig) cell;
          fig.turnOn();
        }
        continue;
      }
      deletedCells.add(cell);
    }

    Iterator iter = deletedCells.iterator();

    while (iter.hasNext()) {
      Object cell = iter.next();
      if (cell instanceof FigToAdd) {
        getGraphLayoutCache().remove(new Object[] { cell }, true, true);

      } else {
        getGraphLayoutCache().remove(new Object[] { cell });
      }
    }
  }

  /**
   * Turns presses, drags and releases over ports into links. A press over a port records it as
   * firstPort, and dragging draws a temporary edge to the cursor while tracking the port under it.
   * A release over a different port calls newLink, and every release clears the drag state.
   */
  public class MyMarqueeHandler extends BasicMarqueeHandler {

    /**
     * start is the screen position of the first port; last is the most recent drag point, used for
     * the movement threshold.
     */
    protected Point2D start, last;

    /**
     * port is the port under the cursor: the source at the press, then the current candidate
     * target. firstPort is the port the drag started from.
     */
    protected PortView port, firstPort;

    /**
     * tempEdge is the preview line, and ptList holds its start and current end. firstDrag marks
     * the first drag event after a press, and minMove is the pixel distance needed before the
     * preview moves.
     */
    DefaultEdge tempEdge = null;
    List ptList = new ArrayList();
    boolean firstDrag = true;
    int minMove = 3;

    /*
     * @see org.jgraph.graph.BasicMarqueeHandler#isForceMarqueeEvent(java.awt.event.MouseEvent)
     */
    public boolean isForceMarqueeEvent(MouseEvent event) {
      // Runs before JGraph handles the press. It remembers the topmost figure and selects an
      // operator figure in the rule tree; a port under the point forces the event to this handler
      // so a link can start.
      selectedFig = getTopFig(event.getPoint());
      if (selectedFig instanceof FigToAdd) {
        String ownerId = ((FigToAdd) selectedFig).getOwnerId();
        frame.selectInRuleTree(ownerId);
      }
      port = getSourcePortAt(event.getPoint());
      if (port != null) {
        return true;
      }
      return super.isForceMarqueeEvent(event);

    }

    private Object getTopFig(Point2D point) {
      ArrayList cellList = getLayeredCells(point);
      logger.debug("list from getLayeredCell = " + cellList);
      Object obj = null;
      // With several cells at the point, the list is walked from the end to the last root
      // FigToAdd, and the cell before it is returned, or the last cell when that FigToAdd comes
      // first. Example: [edge, figA, portB] with figA a root FigToAdd returns edge. An empty list
      // returns null.
      if (cellList.size() != 1) {
        for (int i = cellList.size() - 1; i >= 0; i--) {
          if (checkFig(cellList.get(i)) && getModel().getParent(cellList.get(i)) == null) {
            if (i == 0) {
              obj = cellList.get(cellList.size() - 1);
            } else {
              obj = cellList.get(i - 1);
            }
            break;
          }
        }
      } else {
        // A single cell is returned as it is.
        obj = cellList.get(0);
      }
      logger.debug("Protview.getTopFig........... returning topmost layered Fig=" + obj);

      if (obj instanceof FigToAdd) {
        return obj;
      }
      return obj;
    }

    private ArrayList getLayeredCells(Point2D point) {
      // Tolerance 1 limits hits to cells directly under the point. getNextCellForLocation is asked
      // for the cell after the last one found until it returns one already listed; the tolerance
      // is then set back to 10.
      graph.setTolerance(1);
      Object cell = graph.getFirstCellForLocation(point.getX(), point.getY());
      logger.debug("Protview.getLayeredCells......first cell found (adding to list) =" + cell);

      ArrayList itemList = new ArrayList();
      if (cell != null) {
        itemList.add(cell);
      }
      boolean endOfList = false;
      // get subsequent elements in list
      while (!(endOfList) && cell != null) {
        cell = graph.getNextCellForLocation(itemList.get(itemList.size() - 1), point.getX(), point.getY());
        logger.debug("Protview.getLayeredCells......next cell found =" + cell);
        // add cell to itemList[]
        if (!checkFigList(cell, itemList)) {
          itemList.add(cell);
          logger.debug("Protview.getLayeredCells...... now adding to list cell=" + cell);
        } else {
          endOfList = true;
        }
      }
      logger.debug("Protview.getLayeredCells......XXXXXXXXXXXXXXX ........ cell list ends ");
      graph.setTolerance(10); // put back the default element of tolerance
      return itemList;
    }

    private boolean checkFig(Object obj) {
      if (obj instanceof FigToAdd) {
        return true;
      } else {
        return false;
      }
    }

    private boolean checkFigList(Object cell, ArrayList itemList) {
      boolean existsInList = false;
      for (int n = 0; n < itemList.size(); n++) {
        // Linear search by equals; a repeated cell ends collection in getLayeredCells.
        if (cell.equals(itemList.get(n))) {
          existsInList = true;
          break;
        }
      }
      return existsInList;
    }

    /*
     * @see org.jgraph.graph.BasicMarqueeHandler#mousePressed(java.awt.event.MouseEvent)
     */
    public void mousePressed(MouseEvent event) {
      // If over a port
      if (port != null) {
        // Then start edge here
        start = graph.toScreen(port.getLocation());
        // The press is handled here only over a port. Holding Shift at this moment lets newLink
        // create a negative link.
        firstPort = port;
        if (event.isShiftDown()) {
          myShiftDown = true;
        }
      } else {
        super.mousePressed(event);
      }
    }

    public void mouseDragged(MouseEvent e) {

      boolean moved = false;
      // The first drag after a port press creates the preview edge, 2 pixels wide and black,
      // starting at the port.
      if (firstDrag && start != null) {
        ptList.add(start);
        tempEdge = new DefaultEdge();

        GraphConstants.setLineWidth(tempEdge.getAttributes(), 2.0f);
        GraphConstants.setLineColor(tempEdge.getAttributes(), Color.black);
        GraphConstants.setPoints(tempEdge.getAttributes(), ptList);
        graph.getGraphLayoutCache().insert(tempEdge);
        graph.getGraphLayoutCache().setVisible(tempEdge, true);
        firstDrag = false;
      }
      // With minMove at 3 and a last point of (100, 100), a drag to (102, 101) leaves the preview
      // in place, while (103, 100) moves it. The first drag always counts as moved.
      if (last != null) {
        int x = (int) Math.abs(e.getX() - last.getX());
        int y = (int) Math.abs(e.getY() - last.getY());
        if (x >= minMove || y >= minMove)
          moved = true;
      } else {
        moved = true;
      }

      PortView newPort = getTargetPortAt(e.getPoint());
      if (start != null && moved) {
        graph.getGraphics();
        // Over no port or a different port, the preview end follows the cursor and port becomes
        // the port under it, which release then uses as the target.
        if (newPort == null || newPort != port) {
          last = e.getPoint();
          if (ptList.size() == 1) {
            ptList.add(last);
          } else if (ptList.size() == 2) {
            ptList.set(1, last);
          }
          AttributeMap attr = new AttributeMap();
          Map attributes = new Hashtable();
          GraphConstants.setPoints(attr, ptList);
          attributes.put(tempEdge, attr);
          PrGlobals.myRuleFrame.getMyView().getGraphLayoutCache().edit(attributes, null, null, null);
          port = newPort;
        }
      }
      super.mouseDragged(e);
    }

    public PortView getSourcePortAt(Point2D point) {
      // Disable jumping
      graph.setJumpToDefaultPort(false);
      // Jumping to the default port is turned off, so only a port actually under the point is
      // returned.
      PortView result;
      // Find the topmost port within tolerance
      result = graph.getPortViewAt(point.getX(), point.getY());
      return result;
    }

    protected PortView getTargetPortAt(Point2D point) {
      PortView result;
      result = graph.getPortViewAt(point.getX(), point.getY());
      return result;
    }

    public void mouseReleased(MouseEvent e) {
      // If Valid event, port start and port end
      // Do we have a Destination ?
      if (e != null && port != null && firstPort != null && firstPort != port) {
        // Make Connect-Transaction
        newLink((DefaultPort) firstPort.getCell(), (DefaultPort) port.getCell());
        e.consume();

      }
      // Drag state is reset whether or not a link was made, and the preview edge is removed from
      // the cache.
      port = null;
      firstPort = null;
      start = null;
      last = null;
      graph.getGraphLayoutCache().remove(new Object[] { tempEdge });
      graph.repaint();
      tempEdge = null;
      firstDrag = true;
      ptList = new ArrayList();
      myShiftDown = false;
      super.mouseReleased(e);
    }

    /**
     * Sets the hand cursor while the mouse is over a port.
     * 
     * @param e
     */
    public void mouseMoved(MouseEvent e) {
      // The hand cursor shows over any port, and the event is consumed so the default handling
      // does not reset it.
      if (e != null && getSourcePortAt(e.getPoint()) != null) {
        graph.setCursor(new Cursor(Cursor.HAND_CURSOR));
        e.consume();
      } else {
        super.mouseMoved(e);
      }
    }
  }

  /**
   * Example: errorMessageDisplay("must have a trigger ...", 0) shows "Error Message 0: must have a
   * trigger ..." at the view's bottom-left corner on screen and prints the same text to standard
   * error. getLocationOnScreen needs the view to be showing.
   */
  private void errorMessageDisplay(String str, int countVal) {
    String errorMessage = "Error Message " + countVal + ": " + str;
    Point pt = this.getLocationOnScreen();
    pt.translate(0, this.getHeight());
    errMsgWin.showError(pt, errorMessage, true);
    System.err.println(errorMessage);
  }

}
