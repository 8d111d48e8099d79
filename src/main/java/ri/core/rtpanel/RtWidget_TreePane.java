/*
 * Shows a flat list of indented, tagged entries as a Swing tree that the host panel fills, clears
 * and selects into through text commands handled in parseSubMsg. A "contents" command splits its
 * value into RiString records and fillTheTreeWith nests them by indent value under a hidden root.
 * User selections are reported to the panel, unless checkForModifications returns true, in which
 * case the previous selection is put back. Context menu actions copy, select, expand and collapse
 * rows, or forward tags of 2000 and above to the panel.
 */
package ri.core.rtpanel;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import ri.core.panel.Emit;
import ri.core.util.ClipboardUtil;
import ri.core.util.RiString;

/*
 *  Gui component for pane-tree RtWidget
 */
public class RtWidget_TreePane extends RtWidget_ {

	/**
	 * Hidden root; every entry built by fillTheTreeWith hangs below it, and its user object stays
	 * null.
	 */
	private DefaultMutableTreeNode _rootNode = null;
	/**
	 * Selection path put back when a change is refused; stays null until the first accepted
	 * selection.
	 */
	private TreePath _lastSelectedNode = null;
	/**
	 * Set just before the listener restores the old selection, so that the event this causes is
	 * swallowed instead of being reported or checked again.
	 */
	private boolean _reverting = false;

	protected RtWidget_TreePane(RtPanel rtPanel) {
		super(rtPanel, "TreePane");

		_rootNode = new DefaultMutableTreeNode();
		JTree tree = new JTree(_rootNode);
		tree.setShowsRootHandles(false);
		// Discontiguous multi-selection lets the Copy action gather several entries at once.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		tree.setCellRenderer(new RtTree_CellRenderer());

		tree.addTreeSelectionListener(new TreeSelectionListener() {
			@Override
			public void valueChanged(TreeSelectionEvent e) {
				TreePath tp = e.getNewLeadSelectionPath();
				if (tp == null && !_reverting) {
					return;
				}
				if (_reverting) {
					_reverting = false;
					return;
				}
				JTree tree = (JTree) e.getSource();
				// When this returns true, the new selection is undone. Restoring it fires
				// valueChanged again, and the _reverting flag makes that nested call return at
				// once.
				if (_rtPanel.checkForModifications()) {
					_reverting = true;
					tree.setSelectionPath(_lastSelectedNode);
				} else {
					_lastSelectedNode = tree.getSelectionPath();
					Object selected = tp.getLastPathComponent();
					if (selected == null) {
						return;
					}
					Object userObject = ((DefaultMutableTreeNode) selected).getUserObject();
					if (userObject == null) {
						return;
					}
					if (userObject instanceof RiString) {
						_rtPanel.emitSmForSelectionEvent(_me, (RiString) userObject);
					} else {
						_rtPanel.emitSmForSelectionEvent(_me, new RiString(userObject.toString()));
					}
				}
			}

		});

		setGuiComponent(tree);
		_scrollPane = new JScrollPane(tree);
	}

	/*
	 *  RiString[] params:
	 *    .getString(), .getTag(), .getIndentVal()
	 *
	 */
	private void fillTheTreeWith(DefaultMutableTreeNode rootNode, RiString[] ra) {
		// Builds the tree in one pass with a moving parent. Equal indent adds a sibling, larger
		// indent nests under the last child, and smaller indent climbs to the nearest ancestor
		// with a smaller indent, or to the root. Example with indents 0,1,1,0: A goes under root,
		// B under A, C under A. For D the loop passes A (indent 0 is not less than 0), reaches the
		// root, whose null user object counts as 0, and then its null parent, so D goes under
		// root.
		int len = (ra == null ? 0 : ra.length);
		if (len < 1) {
			return;
		}
		DefaultMutableTreeNode currentParentNode = rootNode;
		DefaultMutableTreeNode currentChildNode = null;
		int currentChildIndent = ra[0].getIndentVal();

		for (int i = 0; i < len; i++) {
			RiString r = ra[i];
			int indent = r.getIndentVal();

			// If the indent val is equal to the current, add newly-created child to same parent.
			if (indent == currentChildIndent) {
				currentChildNode = new DefaultMutableTreeNode(r);
				currentParentNode.add(currentChildNode);

			} else if (indent <= currentChildIndent) {
				// Back-up the tree until we find the appropriate parent
				// Note: if none found, the rootNode will be returned
				boolean done = false;
				DefaultMutableTreeNode parent = currentParentNode;
				while (true) {
					if (parent == null) {
						parent = rootNode;
						break;
					} else {
						RiString parentr = (RiString) parent.getUserObject();
						int newIndent = (parentr == null ? 0 : parentr.getIndentVal());
						if (newIndent < indent) {
							break;
						}
					}
					currentParentNode = parent;
					parent = (DefaultMutableTreeNode) currentParentNode.getParent();
				}
				currentParentNode = parent;
				currentChildNode = new DefaultMutableTreeNode(r);
				currentParentNode.add(currentChildNode);
				currentChildIndent = indent;

			} else /*(currentChildIndent < indent)*/ {
				// Create a new parent in the tree
				currentParentNode = currentChildNode;
				currentChildNode = new DefaultMutableTreeNode(r);
				currentParentNode.add(currentChildNode);
				currentChildIndent = indent;
			}
		} // next i
	}

	/*
	 *   Special context menu actions
	 *
	 */
	public void doContextMenuAction_Copy() {
		// Copies the display text of every selected node, one per line with no trailing newline;
		// RiString entries use emitSelfAsString.
		JTree tree = (JTree) getGuiComponent();
		TreePath[] selPaths = tree.getSelectionPaths();
		int selPathsLen = (selPaths == null ? 0 : selPaths.length);
		if (selPathsLen == 0) {
			return;
		}
		String toPaste = null;
		if (selPathsLen != 1) {
			StringBuffer sb = new StringBuffer();
			Object ob;
			for (int i = 0; i < selPathsLen; i++) {
				ob = ((DefaultMutableTreeNode) selPaths[i].getLastPathComponent()).getUserObject();
				if (ob instanceof RiString) {
					sb.append(((RiString) ob).emitSelfAsString());
				} else {
					sb.append(ob.toString());
				}
				if (i != selPathsLen - 1) {
					sb.append("\n");
				}
			}
			toPaste = sb.toString();
		} else {
			Object ob = ((DefaultMutableTreeNode) selPaths[0].getLastPathComponent()).getUserObject();
			if (ob instanceof RiString) {
				toPaste = ((RiString) ob).emitSelfAsString();
			} else {
				toPaste = ob.toString();
			}
		}
		ClipboardUtil.putToClipboard(toPaste);
	}

	public void doContextMenuAction_SelectAll() {
		JTree tree = (JTree) getGuiComponent();
		// Row count covers visible rows only, so children of collapsed nodes are not selected.
		int len = tree.getRowCount();
		tree.setSelectionInterval(0, len - 1);
	}

	public void doContextMenuAction_ExpandAll() {
		JTree tree = (JTree) getGuiComponent();
		int row = 0;
		// getRowCount is read again on each pass, so rows uncovered by an expansion are reached
		// later and the whole tree ends up expanded.
		while (row < tree.getRowCount()) {
			tree.expandRow(row);
			row++;
		}
	}

	public void doContextMenuAction_CollapseAll() {
		JTree tree = (JTree) getGuiComponent();
		int row = 0;
		// Collapsing a row hides its descendants, so the rows that follow are its next siblings.
		while (row < tree.getRowCount()) {
			tree.collapseRow(row);
			row++;
		}
	}

	/////////////////////// overrides

	/**
	 * @return the selected object.
	 */
	@Override
	public Object getSelection() {
		// Only the lead selection path is used, so with several nodes selected just one user
		// object is returned.
		JTree tree = (JTree) getGuiComponent();
		TreePath tp = tree.getSelectionPath();
		if (tp == null) {
			return null;
		}
		DefaultMutableTreeNode tn = (DefaultMutableTreeNode) tp.getLastPathComponent();
		if (tn == null) {
			return null;
		}
		Object ob = tn.getUserObject();
		return ob;
	}

	/**
	 * Called when a context menu action is taken.
	 */
	@Override
	public void handleMenuAction(RiString action, int actionTag) {
		switch (actionTag) {
		case 1002:
			doContextMenuAction_Copy();
			break;
		case 1005:
			doContextMenuAction_SelectAll();
			break;
		default:
			// Tags of 2000 and above are passed to the panel along with the menu widget. Other
			// tags are recognised by their label text.
			if (actionTag >= 2000) {
				_rtPanel.emitSmForMenuAction(_menuWidget, action, null);
				break;
			}
			String a = action.getString();
			if (a.equals("Expand All")) {
				doContextMenuAction_ExpandAll();
			} else if (a.equals("Collapse All")) {
				doContextMenuAction_CollapseAll();
			} else
				Emit.out("Error: Unrecognized Context Menu action: " + action + " (" + actionTag + ")");
			break;
		} // end switch
	} // end handleMenuAction

	/**
	 * @param childWidget
	 */
	@Override
	public void addWidgetComponent(RtWidget_ childWidget) throws IllegalActionException {

		if (childWidget instanceof RtWidget_Menu) {
			setMenuWidget((RtWidget_Menu) childWidget);
			return;
		}
		throw new IllegalActionException("Attempted to add a non-menu widget to a TreePane widget.");
	}

	/**
	 * Compares by string when matchString is non-null, otherwise by tag. On a match it expands,
	 * scrolls to and selects the node, and that selection runs the listener, which reports it to
	 * the panel.
	 */
	private boolean check_Select(JTree tree, DefaultMutableTreeNode n, int matchTag, String matchString) {
		Object ob = n.getUserObject();
		if (ob == null) {
			return false;
		}
		RiString rs;
		if (ob instanceof RiString)
			rs = (RiString) ob;
		else
			rs = new RiString(ob.toString());
		boolean gotMatch = false;
		if (matchString != null) {
			if (rs.getString().equals(matchString)) {
				gotMatch = true;
			}
		} else {
			if (rs.getTag() == matchTag) {
				gotMatch = true;
			}
		}
		if (gotMatch) {
			TreePath path = new TreePath(n.getPath());
			tree.expandPath(path);
			tree.scrollPathToVisible(path);
			tree.setSelectionPath(path);
			return true;
		}
		return false;
	}

	/**
	 * Depth-first, parent before children, and stops at the first match. The root's null user
	 * object never matches.
	 */
	private boolean expand_Check_Select(JTree tree, DefaultMutableTreeNode n, int matchTag, String matchString) {
		if (n == null) {
			return false;
		}
		if (check_Select(tree, n, matchTag, matchString)) {
			return true;
		}
		int childCnt = n.getChildCount();
		for (int i = 0; i < childCnt; i++)
			if (expand_Check_Select(tree, (DefaultMutableTreeNode) n.getChildAt(i), matchTag, matchString)) {
				return true;
			}
		return false;
	}

	private void doSelectOn(RiString riString) {
		if (riString == null) {
			return;
		}
		JTree tree = (JTree) getGuiComponent();
		tree.setSelectionInterval(-2, -1); // clear selection
		// matchString stays null, so nodes are matched by the tag parsed from the command value.
		int matchTag = riString.getTag();
		String matchString = null;
		expand_Check_Select(tree, _rootNode, matchTag, matchString);
	}

	@Override
	protected boolean parseSubMsg(String cmd, String val) {
		if (cmd.equals("contents")) {
			_rootNode.removeAllChildren();
			RiString risa[] = RiString.getAsArray(val, '\u001e', -1);
			JTree tree = (JTree) getGuiComponent();
			fillTheTreeWith(_rootNode, risa);
			((DefaultTreeModel) tree.getModel()).reload();
			// With the root shown for a moment, row 0 is the root and row 1 its first child. Both
			// are expanded, then the root is hidden again, leaving the first top-level entry open.
			tree.setRootVisible(true);
			tree.expandRow(0);
			tree.expandRow(1);
			tree.setRootVisible(false);
			resetScrollbars();
			return true;
		}
		if (cmd.equals("clear")) {
			_rootNode.removeAllChildren();
			((DefaultTreeModel) ((JTree) getGuiComponent()).getModel()).reload();
			return true;
		}
		if (cmd.equals("selection")) {
			doSelectOn(new RiString(val));
			return true;
		}
		return super.parseSubMsg(cmd, val);
	}

} // end RtWidget_TreePane
