/*
 * Gives one data element of a protocol a Swing editor panel and carries the user's entry back into
 * the element. givePanel picks an editor from the element's value type (checkbox, date button,
 * combo of permissible values or text field), records the kind in swingType, and wires listeners
 * that mark the panel's value as known. retreiveData later reads that editor by swingType and
 * stores the value and its description, so givePanel must have run first. setValue copies each
 * non-null value into the DataElement as bytes, fillin reloads the control and rebuilds the
 * permissible Value list, and a small notes button opens a dialog for run-time text.
 */
package org.torravel.protean;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.Border;

import org.torravel.engine.Engine;
import org.torravel.metadata.model.DataElement;
import org.torravel.metadata.model.ValueItem;
import org.torravel.protean.view.FgRoot;
import org.torravel.protean.view.FigDE;
import org.torravel.proteus.MethodTypePatientData;
import org.torravel.proteus.Value;
import org.torravel.util.JTextFieldFilter;

public class Control_PIDE extends Control_PPC implements Serializable,
        ActionListener {
    /**
     * One formatter is shared by givePanel, openDatePicker and dateKeyEvent, so every date shown
     * or parsed uses month/day/four-digit-year order; once validateDate has set it non-lenient, it
     * stays non-lenient for the other callers too.
     */
    final SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
    public final long serialVersionUID = 74545456456456456L;
    /**
     * Both icons are loaded once from the classpath root, relative to the Protean class, and are
     * shared by every instance.
     */
    private final static ImageIcon emptyIcn = new ImageIcon(
            Protean.class.getResource("/empty.gif"));
    private final static ImageIcon fullIcn = new ImageIcon(
            Protean.class.getResource("/full.gif"));

    /**
     * Created only when a main frame exists, so getFig returns null when the control runs without
     * a GUI.
     */
    private transient FigDE fgPDE;
    transient JButton runTimeTextBtn = new JButton();

    /**
     * Holds the count of components givePanel had added up to and including the editor;
     * retreiveData passes it to pdPanel.getComponent to find that editor.
     */
    private int mainSwingIndex = 0;
    /**
     * One of "chk", "txt", "cmb" or "calendar", set by givePanel; it stays null until givePanel
     * runs, and retreiveData calls equals on it.
     */
    private String swingType;

    private transient PidePanel pdPanel = new PidePanel();
    /**
     * The control's own flag; pdPanel keeps a separate one that user actions set, and retreiveData
     * copies it here.
     */
    private boolean valueKnown;

    /**
     * Blank date shown when no date is chosen; dateKeyEvent recognises it by its two leading
     * spaces and openDatePicker by any space.
     */
    final String noDateString = "    /   /    ";

    private DataElement dataElement;
    private Engine engine;

    public Control_PIDE(Engine engine) {
        super(engine);
        this.engine = engine;
        dataElement = new DataElement();
        dataElement.setEngine(engine);

        // The figure exists only when a GUI frame does, which is why fillin checks the frame
        // before adjusting the figure.
        if (PrGlobals.myFrame != null) {
            fgPDE = new FigDE();
            fgPDE.setOwner(this);
        }
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public FgRoot getFig() {
        return fgPDE;
    }

    private void setRunTimeTextButtonIcon() {
        // Sets the button's image based on whether there is text for this PDE
        // or not.
        String runtimeNotes = getRuntimeNotes();
        if (Util.nullOrEmpty(runtimeNotes)) {
            runTimeTextBtn.setIcon(emptyIcn);
            runTimeTextBtn.setToolTipText(null);
        } else {
            runTimeTextBtn.setIcon(fullIcn);
            runTimeTextBtn.setToolTipText(runtimeNotes);
        }
    }

    boolean validateDate(String dateStr) {
        Date date = null;
        // Non-lenient parsing rejects out-of-range fields such as month 13, which a lenient parse
        // would roll into the next year.
        formatter.setLenient(false);
        try {
            date = formatter.parse(dateStr);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Does nothing unless the panel reports a known value, so a control the user never touched
     * keeps its previous value and flag.
     */
    public void retreiveData() {

        if (pdPanel.isValueKnown()) {
            setValueKnown(true);
            // Each branch casts the component at mainSwingIndex to the editor type givePanel built
            // for that swingType; a mismatch would throw ClassCastException.
            if (swingType.equals("chk")) {
                JCheckBox tempComp = (JCheckBox) pdPanel
                        .getComponent(mainSwingIndex);

                if (tempComp.isSelected()) {
                    // A checkbox never stores its own state but the engine's shared true or false
                    // Value, with that Value's string as the description.
                    setValue(Value.BOOL_TRUE(engine), false);
                    setValueDescription(Value.BOOL_TRUE(engine)
                            .getValueString());
                } else {
                    setValue(Value.BOOL_FALSE(engine), false);
                    setValueDescription(Value.BOOL_FALSE(engine)
                            .getValueString());
                }
            }

            if (swingType.equals("txt")) {
                JTextField tempComp = (JTextField) pdPanel
                        .getComponent(mainSwingIndex);
                setValue(tempComp.getText(), false);
                setValueDescription(tempComp.getText());
            }

            if (swingType.equals("cmb")) {
                JComboBox tempComp = (JComboBox) pdPanel
                        .getComponent(mainSwingIndex);
                // Stores the selected item's toString, which for the Value objects built by
                // updateValuesCollection is whatever Value prints.
                setValue((tempComp.getSelectedItem()).toString(), false);
                setValueDescription((tempComp.getSelectedItem()).toString());

            }

            if (swingType.equals("calendar")) {
                JButton tempComp = (JButton) pdPanel
                        .getComponent(mainSwingIndex);
                logger.debug("The date is " + tempComp.getText());
                setValue(tempComp.getText(), false);
                logger.debug("The date from getValue method is " + getValue());
                setValueDescription(tempComp.getText());

            }
        }
    }

    /**
     * Keeps the DataElement in step with the control: each non-null value is also written to it as
     * the bytes of its string form, in the platform default charset.
     */
    @Override
    public void setValue(Object v) {
        super.setValue(v);
        if (v == null)
            return;
        // Reached only for non-null values, so setting null clears the control's value but leaves
        // the DataElement's previous bytes.
        getDataElement().setValue(v.toString().getBytes());
    }

    @Override
    @MethodTypePatientData
    public Object getValue() {
        return super.getValue();
    }

    /**
     * After the superclass has written the control, noNeedToSave clears the need-to-save state so
     * isSaved does not report it again.
     */
    @Override
    public void save() {
        super.save();
        noNeedToSave();
    }

    @Override
    void show() {
        super.show();
    }

    /**
     * The figure is adjusted only after super.fillin has loaded the fields it draws from.
     */
    @Override
    void fillin(String qid, String an) {
        super.fillin(qid, an);
        if (PrGlobals.myFrame != null) {
            getFig().adjust();
        }

        // The value list is rebuilt from the freshly loaded data element before db is closed, and
        // nothing after this step uses db.
        updateValuesCollection();
        db.close();
    }

    /**
     * @param valueKnown
     *            The valueKnown to set.
     */
    public void setValueKnown(boolean valueKnown) {
        this.valueKnown = valueKnown;
    }

    @MethodTypePatientData
    public boolean isValueKnown() {
        return valueKnown;
    }

    public boolean getValueKnown() {
        return isValueKnown();
    }

    /**
     * Seeds the panel made at field initialisation with the control's flag; givePanel later
     * replaces that panel and seeds its own copy the same way.
     */
    private void jbInit() throws Exception {
        pdPanel.setValueKnown(isValueKnown());
    }

    /**
     * Builds a new panel on each call and rebinds pdPanel to it, so retreiveData and the listeners
     * always work on the most recently returned panel.
     */
    public PidePanel givePanel() {
        // The value type comes from the preferred name of the element's representation and decides
        // which editor branch below runs.
        valueType = Protean.getSelectedDataType(dataElement
                .getRepresentation().getPreferredName());
        pdPanel = new PidePanel();
        pdPanel.setValueKnown(isValueKnown());

        boolean controlIsGrayed = false;
        // Grayed means a value already saved outside an execution is shown read-only: all four
        // conditions must hold, including a non-null value.
        if (isContainmentSpecified() && isValueCreatedWithoutExecution()
                && isCurrent() && ((getValue() != null))) {
            // Show the already saved value in a disabled control.
            controlIsGrayed = true;
        }

        // Counts the components added to the panel so that mainSwingIndex can be set right after
        // the editor is added.
        int compCtr = 0;
        pdPanel.setPide(this);

        logger.debug("Control_PIDE.givePanel(): The valueType is " + getValueType());

        if ((getValueType().equals("boolean"))
                || (getValueType().equals("Boolean"))) {
            JCheckBox tempCheckBox = new JCheckBox();
            tempCheckBox.setText(getName());
            pdPanel.add(tempCheckBox, null);
            swingType = "chk";
            compCtr++;
            mainSwingIndex = compCtr;
            pdPanel.setMainComponent(tempCheckBox);
            // creates the selectit event handler
            tempCheckBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    mainComponent_actionPerformed(e);
                }
            });
            // Only a stored value equal to the string "true" checks and disables the box; any
            // other grayed value leaves it enabled and unchecked.
            if (controlIsGrayed && getValue().equals("true")) {
                tempCheckBox.setSelected(true);
                tempCheckBox.setEnabled(false);
            }
        } else {

            // A Date element is edited through a button whose text is the date; it starts as
            // today's date formatted by the shared formatter.
            if (getValueType().equals("Date")) {

                logger.debug("Control_PIDE.givePanel(): Date value type.....");
                JLabel datLbl = new JLabel(getName());
                pdPanel.add(datLbl);
                compCtr++;

                // The button is final so the anonymous listeners below can pass it to
                // openDatePicker and dateKeyEvent.
                @SuppressWarnings(value = "")
                final JButton dtButtn = new JButton(formatter
                        .format(new Date()));
                dtButtn.setFocusPainted(true);
                dtButtn.setRolloverEnabled(true);
                dtButtn.setBorderPainted(true);
                dtButtn.setContentAreaFilled(false);
                dtButtn.setBackground(Color.WHITE);
                Border border = BorderFactory.createEmptyBorder(1, 8, 2, 8);
                dtButtn
                        .setBorder(BorderFactory.createCompoundBorder(
                                BorderFactory.createLineBorder(Color.black),
                                border));
                dtButtn.setOpaque(true);
                Vector temp = getPermissibleValues();
                if (temp.isEmpty()) {
                    // Do nothing
                } else {

                }

                // This count covers the label added above and the button added next.
                compCtr++;
                mainSwingIndex = compCtr;
                pdPanel.setMainComponent(dtButtn);
                pdPanel.add(dtButtn);
                swingType = "calendar";

                // A click opens the date picker, and a key press while the button has focus
                // changes the date by the shortcuts in dateKeyEvent.
                dtButtn.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        openDatePicker(dtButtn);
                    }
                });
                dtButtn.addKeyListener(new KeyListener() {

                    public void keyTyped(KeyEvent e) {
                    }

                    public void keyPressed(KeyEvent e) {
                        dateKeyEvent(e, dtButtn);
                    }

                    public void keyReleased(KeyEvent e) {
                    }
                });

            } else {// end of date

                JLabel name = new JLabel(getName());
                pdPanel.add(name);
                compCtr++;

                // Here the choices come straight from the data element's value domain, not from
                // permValues, and a null collection leaves permissibleValues null.
                Collection valueItemCollection = dataElement.getValueDomain()
                        .getPermissibleValues();
                Vector permissibleValues = null;

                if (valueItemCollection != null) {
                    permissibleValues = new Vector(valueItemCollection);
                }

                // A combo is used only for String elements with at least one permissible value;
                // every other type, and a String with no choices, gets a text field.
                if ((getValueType().equals("String")) && (permissibleValues != null)
                        && (!permissibleValues.isEmpty())) {
                    JComboBox tempCmb = new JComboBox(permissibleValues);
                    pdPanel.add(tempCmb);
                    compCtr++;
                    mainSwingIndex = compCtr;
                    swingType = "cmb";

                    pdPanel.setMainComponent(tempCmb);

                    tempCmb.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            mainComponent_actionPerformed(e);
                        }
                    });
                    // Selects the first item whose string form equals the stored value's string
                    // form, then disables the combo; if none match, the combo keeps its default
                    // selection.
                    if (controlIsGrayed) {
                        for (int i = 0; i < tempCmb.getItemCount(); i++) {
                            if ((getValue() + "").equals(tempCmb.getItemAt(i)
                                    + "")) {
                                tempCmb.setSelectedIndex(i);
                                break;
                            }
                        }
                        tempCmb.setEnabled(false);
                    }

                } else {
                    // Eight columns wide; its text becomes both value and description in
                    // retreiveData.
                    JTextField tempTxtFld = new JTextField("", 8);
                    pdPanel.add(tempTxtFld);
                    compCtr++;
                    mainSwingIndex = compCtr;
                    swingType = "txt";

                    pdPanel.setMainComponent(tempTxtFld);

                    // int and Integer get a JTextFieldFilter built from the ten digits, float and
                    // Decimal one that also includes the decimal point; other types get no filter.
                    if ((getValueType().equals("int"))
                            || (getValueType().equals("Integer"))) {
                        tempTxtFld.setDocument(new JTextFieldFilter(
                                "0123456789"));
                    }
                    if ((getValueType().equals("float"))
                            || (getValueType().equals("Decimal"))) {
                        tempTxtFld.setDocument(new JTextFieldFilter(
                                "0123456789."));
                    }

                    tempTxtFld.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            mainComponent_actionPerformed(e);
                        }
                    });
                    // Every typed key, as well as Enter through the action listener, marks the
                    // panel's value as known.
                    tempTxtFld.addKeyListener(new KeyAdapter() {
                        @Override
                        public void keyTyped(KeyEvent e) {
                            mainComponent_actionPerformed(e);
                        }

                    });

                    // getValue is known to be non-null here because controlIsGrayed requires it.
                    if (controlIsGrayed) {
                        tempTxtFld.setText(getValue().toString());
                        tempTxtFld.setEnabled(false);
                    }

                }
            }// added for date
        }

        // The same button is reused by every panel this method builds, so the listener is removed
        // before it is added again to keep it from firing twice.
        runTimeTextBtn.removeActionListener(this);
        runTimeTextBtn.addActionListener(this);
        runTimeTextBtn.setBounds(0, 0, 5, 5);

        runTimeTextBtn.setBackground(Color.WHITE);
        runTimeTextBtn.setOpaque(true);
        runTimeTextBtn.setMargin(new Insets(2, 2, 2, 2));
        // Picks the full or empty icon from the current run-time notes so a rebuilt panel shows
        // whether notes exist.
        setRunTimeTextButtonIcon();

        pdPanel.add(runTimeTextBtn);
        return pdPanel;
    }

    /**
     * Both overloads only mark the panel's value as known; the value itself is read later by
     * retreiveData.
     */
    void mainComponent_actionPerformed(KeyEvent e) {
        pdPanel.setValueKnown(true);

    }

    void mainComponent_actionPerformed(ActionEvent e) {
        pdPanel.setValueKnown(true);

    }

    public DataElement getDataElement() {
        return dataElement;
    }

    public void setDataElement(DataElement dataElement) {
        this.dataElement = dataElement;
    }

    /**
     * Null until updateValuesCollection first runs, from fillin or setPermissibleValues.
     */
    Vector permValues = null;

    @Override
    public Vector getPermissibleValues() {
        return permValues;
    }

    /**
     * The superclass stores the given vector, but the list this class returns is rebuilt from the
     * data element's value domain, not from values.
     */
    @Override
    public void setPermissibleValues(Vector values) {
        super.setPermissibleValues(values);
        updateValuesCollection();
    }

    /**
     * Turns each non-null ValueItem in the element's value domain into a Value holding its bytes
     * as a string, its id and the engine.
     */
    private void updateValuesCollection() {
        // Reset first, so a domain with no permissible values leaves an empty vector rather than
        // the previous list or null.
        permValues = new Vector();

        Collection valueItemCollection = dataElement.getValueDomain()
                .getPermissibleValues();
        Value v = null;

        if (valueItemCollection == null) {
            return;
        }

        for (Iterator itr = valueItemCollection.iterator(); itr.hasNext();) {
            ValueItem vi = (ValueItem) itr.next();
            if (vi == null) {
                continue;
            }
            // Whatever the domain name, the item's bytes are decoded with the platform default
            // charset into the Value's string.
            String valueDomainName = vi.getValueDomain().getName();
            if (valueDomainName != null && !valueDomainName.equals("String")) {
                v = new Value(new String(vi.getValue()), vi.getId(), false);
            } else {
                byte[] valueBytes = vi.getValue();
                String valueString = new String(valueBytes);
                v = new Value(valueString, vi.getId(), false);
            }
            v.setEngine(engine);
            permValues.add(v);
        }
    }

    @Override
    public boolean isSaved() {
        return !isModified();
    }

    /**
     * Handles the notes button: the modal dialog blocks here until closed, then its text becomes
     * the run-time notes and the icon is refreshed.
     */
    public void actionPerformed(ActionEvent e) {
        final Point buttonLocation = runTimeTextBtn.getLocationOnScreen();
        Window window = Util.getTopWindow(pdPanel);

        // The button's screen location is passed so the dialog can open beside it.
        RunTimeTextDialog dialog = new RunTimeTextDialog(PrGlobals.myFrame,
                true, this, buttonLocation, window);
        dialog.setVisible(true);
        setRuntimeNotes(dialog.getText());
        setRunTimeTextButtonIcon();
    }

    private void openDatePicker(JButton dtButtn) {
        Point buttonLocation = dtButtn.getParent().getLocationOnScreen();
        // The button's own x and y are added to its parent's screen position. A parent at screen
        // (260, 190) with the button at (40, 10) in it puts the picker at (300, 200).
        buttonLocation.translate(dtButtn.getX(), dtButtn.getY());

        Date date = null;
        try {
            // The blank placeholder contains spaces and is not parsed, so the picker opens with a
            // null date.
            if (!dtButtn.getText().contains(" ")) {
                date = formatter.parse(dtButtn.getText());
            }
        } catch (ParseException ex) {
            Logger.getLogger(Control_PIDE.class.getName()).log(Level.SEVERE, null, ex);
        }
        Window window = Util.getTopWindow(pdPanel);

        DatePicker datePicker = new DatePicker(PrGlobals.myFrame, true, date,
                buttonLocation, window);
        datePicker.setVisible(true);
        date = datePicker.getDate();
        // A null result clears the button to the placeholder and marks the value unknown, and any
        // chosen date marks it known.
        if (date == null) {
            dtButtn.setText(noDateString);
            pdPanel.setValueKnown(false);
        } else {
            dtButtn.setText(formatter.format(date));
            pdPanel.setValueKnown(true);
        }
    }

    /**
     * Keyboard shortcuts on the date button: M and H move a month back or forward, Y and R a year,
     * W and K a week, plus or up and minus or down a day, and N clears the date.
     */
    private void dateKeyEvent(KeyEvent e, JButton dtButtn) {
        Calendar calendar = Calendar.getInstance();
        boolean clearDate = false;
        try {
            Date date;
            String strText = dtButtn.getText();
            // A blank button starts from the current date and time, so the first shortcut moves
            // from today.
            if (strText.startsWith("  ")) {
                date = calendar.getTime();
            } else {
                date = formatter.parse(strText);
            }
            calendar.setTime(date);

            int keyCode = e.getKeyCode();

            // Calendar.add carries into larger fields and clamps the day: from the 31st of a
            // month, H on a 30-day next month gives the 30th, and a day added on a month's last
            // day gives the 1st of the next.
            if (keyCode == KeyEvent.VK_M) {
                calendar.add(Calendar.MONTH, -1);

            } else if (keyCode == KeyEvent.VK_H) {
                calendar.add(Calendar.MONTH, 1);
            } else if (keyCode == KeyEvent.VK_Y) {
                calendar.add(Calendar.YEAR, -1);
            } else if (keyCode == KeyEvent.VK_R) {
                calendar.add(Calendar.YEAR, 1);
            } else if (keyCode == KeyEvent.VK_W) {
                calendar.add(Calendar.DATE, -1 * 7);
            } else if (keyCode == KeyEvent.VK_K) {
                calendar.add(Calendar.DATE, 7);
            } else if ((keyCode == KeyEvent.VK_ADD) || (keyCode == KeyEvent.VK_UP)) {
                calendar.add(Calendar.DATE, 1);
            } else if ((keyCode == KeyEvent.VK_SUBTRACT) || (keyCode == KeyEvent.VK_DOWN)) {
                calendar.add(Calendar.DATE, -1);

            } else if (keyCode == KeyEvent.VK_N) {
                // Clearing only happens on N; any other unlisted key rewrites the same date,
                // reformatted.
                clearDate = true;
            }

            // Clearing the date marks the value unknown. Otherwise pdPanel's value-known flag is
            // left as it was.
            if (clearDate) {
                dtButtn.setText(noDateString);
                pdPanel.setValueKnown(false);
            } else {
                // Only the button text changes here; a new date reaches the control's value when
                // retreiveData reads the button.
                date = calendar.getTime();
                dtButtn.setText(formatter.format(date));
            }
        } catch (ParseException ex) {
            Logger.getLogger(Control_PIDE.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
