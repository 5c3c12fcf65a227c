/*
 * Builds a PDF status report of one guideline control's execution using iText, written to a fresh
 * temporary file. A caller constructs it with the control and two names, optionally sets patient
 * and option fields, then calls createDocument. createDocument assigns the file that execute
 * (which opens it through the Windows URL handler) and getDocumentPath both read, so it must run
 * before them. createDocument writes the metadata, a header block, a title table with the
 * guideline's conclusion, a chapter of the guideline's LUME parts, a chapter of those parts'
 * distinct owners and, when enabled, a workflow image. Helper methods shape cells and rows, and a
 * tree-table path turns tab-separated text lines into a grid.
 */
package org.torravel.protean;

import com.itextpdf.text.Anchor;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chapter;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPCellEvent;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.torravel.engine.Engine;
import org.torravel.proteus.inference.Inference;

//--------------------------------------------------------------
public class PdfCreator {

    /**
     * Temporary PDF target assigned by createDocument; null until then.
     */
    private File file;
    /**
     * Fonts shared by every instance; each size and weight pairing is reused across the header,
     * sections and cells.
     */
    private static Font largeFont = new Font(Font.FontFamily.HELVETICA, 11.0f, Font.BOLD);
    private static Font mediumFont = new Font(Font.FontFamily.HELVETICA, 10.0f, Font.NORMAL);
    private static Font normalFont = new Font(Font.FontFamily.HELVETICA, 8.0f, Font.NORMAL);
    private static Font normalBoldFont = new Font(Font.FontFamily.HELVETICA, 8.0f, Font.BOLD);
    private static Font redFont = new Font(Font.FontFamily.HELVETICA, 8.0f, Font.BOLD,
            BaseColor.RED);
    private static Font smallBoldFont = new Font(Font.FontFamily.HELVETICA, 7.0f, Font.BOLD);
    private static Font smallItalicFont = new Font(Font.FontFamily.HELVETICA, 7.0f, Font.ITALIC);


    /**
     * Shown as the third line of the patient block in the header; setLocation replaces it.
     */
    private String location = "Location: Lakeside Health Center";
    private String noteType = "Office Note";

    /**
     * The control whose name, value, notes and parts drive every section of the report.
     */
    Control_IPPC myKc;
    Document document;
    String userName;
    String patientName;
    /**
     * Chapter number for the next chapter; post-incremented as each is built, so a single
     * createDocument call numbers data 1, secondary 2 and workflow 3. It is never reset, so a
     * second call on the same instance continues from where the first stopped.
     */
    int chapterCount = 1;
    /**
     * When false, toInclude leaves out any control whose value description reads "Unknown".
     */
    private boolean includeNullValueData;
    /**
     * When true, createDocument appends the workflow chapter, which renders an image from the
     * global frame's view.
     */
    private boolean clientProtean;
    protected boolean includeInferenceInformation = true;
    /**
     * Patient fields default to empty so the header prints blanks rather than "null" when their
     * setters are never called.
     */
    private String dob = "";
    private String age = "";
    private String gender = "";
    private String mrn = "";
    /**
     * Widest token count seen by createRowPhrases across all lines; createTreeTable derives its
     * column count from it.
     */
    int columnsInTreeTable = 1;
    /**
     * The line that last raised columnsInTreeTable; a later line of equal width does not replace
     * it.
     */
    String longestLine = "";
    
        // CELL-SHAPES
        static int CELLSHAPE_NORMAL = 0;
        /**
         * Shape codes compared against configurableTableRow.shapes; a rounded code attaches the
         * RoundRectangle cell event.
         */
        static int CELLSHAPE_ROUNDED = 1;
    

    public void setIncludeInferenceInformation(boolean includeInferenceInformation) {
        this.includeInferenceInformation = includeInferenceInformation;
    }

    /**
     * Age is filled only when Util.isValidDateStr accepts the string, as the years from
     * Util.ageInYears plus "y", e.g. 50 becomes "50y". Otherwise it is cleared so a stale age
     * never survives an invalid date.
     */
    public void setDob(String strDob) {
        this.dob = strDob;
        if (Util.isValidDateStr(strDob)) {
            this.age = Util.ageInYears(strDob) + "y";
        } else {
            this.age = "";
        }
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMrn(String mrn) {
        this.mrn = mrn;
    }

    /**
     * @param clientProtean the clientProtean to set
     */
    public void setClientProtean(boolean clientProtean) {
        this.clientProtean = clientProtean;
    }

    public void setIncludeNullValueData(boolean includeNullValueData) {
        this.includeNullValueData = includeNullValueData;
    }

    //--------------------------------------------------------------
    public static void main(String[] args) {

        // Demonstration entry point: builds a protocol control on an engine, fills it in, sets
        // demo patient details, renders the report and opens it.
        Control_IPPC kc = new Control_Protocol(new Engine("org.torravel.engine.DummyEMRAdaptor"));

        kc.fillin("prt0001", "");

        kc.setId("prt0001");
        PdfCreator pdfCreator = new PdfCreator(kc, "Jordan Reyes", "Marge Simpson");
        pdfCreator.setIncludeNullValueData(false);
        pdfCreator.setDob("30/12/1972");
        pdfCreator.setGender("female");
        pdfCreator.setMrn("2127846");

        pdfCreator.setClientProtean(false);
        // createDocument must precede execute, because execute reads the file that createDocument
        // assigns.
        pdfCreator.createDocument();
        pdfCreator.execute();
    }

    /**
     * Opens the finished PDF via the Windows rundll32 URL file handler and blocks until that
     * process exits. Failures are only logged, so the caller gets no signal.
     */
    public void execute() {
        try {
            Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler "
                    + this.file).waitFor();
        } catch (InterruptedException ex) {
            Logger.getLogger(PdfCreator.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(PdfCreator.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    //--------------------------------------------------------------
    public PdfCreator(Control_IPPC kc, String execByName, String patientName) {
        this.myKc = kc;
        this.userName = execByName;
        this.patientName = patientName;
    }

    //--------------------------------------------------------------
    public String getDocumentPath(boolean actualContent) {
        // Returns the absolute path, or, when actualContent is true, the canonical path with links
        // and relative segments resolved. If canonicalisation fails, the absolute path is returned
        // instead. Requires createDocument to have set file.
        String pathname = file.getAbsolutePath();

        if (actualContent) {
            try {
                pathname = this.file.getCanonicalPath();
            } catch (IOException ex) {
                Logger.getLogger(PdfCreator.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        return pathname;
    }

    //--------------------------------------------------------------
    public void createDocument() {
        try {
            this.document = new Document();
            // Each call creates a new temp file named with the prefix, a random part and ".pdf",
            // so earlier reports are not overwritten.
            file = File.createTempFile("ProteusStatus", ".pdf");

            // The writer is attached before open so that everything added afterwards streams into
            // the file.
            PdfWriter.getInstance(this.document, new FileOutputStream(this.file));

            this.document.open();
            this.addMetaData();
            this.addHeader();

            Paragraph paragraph = new Paragraph();
            
            // A 6-point leading with one blank line gives a small gap under the header rule.
            paragraph.setLeading(6f);
            addEmptyLine(paragraph, 1);
            this.document.add(paragraph);
            Font myFont = new Font(Font.FontFamily.HELVETICA, 10.0f, Font.BOLDITALIC,
                    new BaseColor(0x24, 0x24, 0xff));
            paragraph = new Paragraph("Guideline executed by " + userName, myFont);
            paragraph.setAlignment(Paragraph.ALIGN_CENTER);
            paragraph.setLeading(10f);
            addEmptyLine(paragraph, 2);
            this.document.add(paragraph);
          
            //-------------------- Guideline name and state ----------------------------
            Phrase kcNamePhrase = new Phrase("Guideline/Process: " + myKc.getName(), largeFont);
            // A one-column, full-width table holds the title row. Its border is removed so only
            // the rounded shape drawn by RoundRectangle outlines it.
            PdfPTable table = new PdfPTable(1);
            table.setWidthPercentage(100);
            PdfPCell cell = new PdfPCell(kcNamePhrase);
            cell.setCellEvent(new RoundRectangle());
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setPadding(4f);
            cell.setBorder(PdfPCell.NO_BORDER);
            table.addCell(cell);

            //-------------------- Guideline conculsion: ----------------------------
            {
                // getKcValueChunk itself appends " is " to samplePara before returning the value
                // chunk, so the order here yields "Guideline Conclusion is <value> based upon:".
                Paragraph samplePara = new Paragraph();
                samplePara.add(new Chunk("Guideline Conclusion ", normalFont));
                samplePara.add(getKcValueChunk(myKc, samplePara));
                samplePara.add(new Chunk(" based upon:", normalFont));
                table.addCell(new PdfPCell(samplePara));
                // A comment row is added only when the runtime notes are non-empty.
                String comment = myKc.getRuntimeNotes();
                if (!Util.nullOrEmpty(comment)) {
                    table.addCell(createCommentRow(comment));
                }
            }
            this.document.add(table);

            //-------------------- Lab Data, etc section----------------------------
            Vector lumesInGuidelineVec = null;
            Anchor anchor = new Anchor("Data Collected and Primary Interpretations:", mediumFont);
            anchor.setName("AKC Data");
            Chapter chapterLumeData = new Chapter(new Paragraph(anchor), this.chapterCount++);
            // Without this the chapter would start on a new page; here the sections flow on the
            // current page.
            chapterLumeData.setTriggerNewPage(false);

            if (myKc instanceof Control_LUMP) {
                // Every LUME part of the guideline is listed, filtered by toInclude, and each gets
                // a section tinted in the data colour.
                lumesInGuidelineVec = ((Control_LUMP) myKc).getPpcsOfType("LUME");
                for (Iterator it = lumesInGuidelineVec.iterator(); it.hasNext();) {
                    Control_LUME lume = (Control_LUME) it.next();
                    if (toInclude(lume)) {
                        chapterLumeData.addSection(
                                getKcSectionPara(lume, new BaseColor(0xC4, 0xE4, 0xE6)));
                    }
                }
            } else if (myKc instanceof Control_LUME) {
                if (toInclude(myKc)) {
                    chapterLumeData.addSection(
                            getKcSectionPara((Control_LUME) myKc, new BaseColor(0xC4, 0xE4, 0xE6)));
                }
            }
            this.document.add(chapterLumeData);

            //---------------- Secondary (KC) Data and Interpretations, etc section-------------------------
            Anchor chapterPKCData = new Anchor("Secondary Interpretations:", mediumFont);
            chapterPKCData.setName("PKC Data");
            Chapter chPKCData = new Chapter(new Paragraph(chapterPKCData), this.chapterCount++);
            chPKCData.setTriggerNewPage(false);
            // Collects each LUME's owner once, in first-seen order, because contains uses equals.
            // For example, LUMEs owned by A, A and B give [A, B].
            Vector allKcs = new Vector();
            if (lumesInGuidelineVec != null) {
                for (Iterator it = lumesInGuidelineVec.iterator(); it.hasNext();) {
                    Control_LUME lume = (Control_LUME) it.next();
                    if (!allKcs.contains(lume.getOwnerKC())) {
                        allKcs.add(lume.getOwnerKC());
                    }
                }
            }

            for (Iterator it = allKcs.iterator(); it.hasNext();) {
                // Owners are cast to Control_LUMP, so getOwnerKC must return that type for every
                // listed LUME.
                Control_LUMP kc = (Control_LUMP) it.next();
                if (toInclude(kc)) {
                    chPKCData.addSection(getKcSectionPara(kc,
                            new BaseColor(0xEB, 0xD7, 0x6A)));
                }
            }
            this.document.add(chPKCData);

            //---------------- Proteus workflow section-------------------------------------------------
            if (this.clientProtean) {
                Anchor anchor2 = new Anchor("Proteus Workflow:", mediumFont);
                anchor2.setName("Proteus workflow");
                Chapter chWorkFlow = new Chapter(new Paragraph(anchor2), this.chapterCount++);

                Paragraph workFlowSection = new Paragraph();
                addEmptyLine(workFlowSection, 1);

                // The workflow picture comes from the global frame's view, rendered onto a white
                // background.
                BufferedImage bufferedImage = PrGlobals.myFrame.getMyView().getImage(Color.WHITE, 10);

                try {
                    // Scales the workflow image to fit the page width
                    Image img2;
                    img2 = Image.getInstance(bufferedImage, null);
                    float imgWidthPer = img2.getWidth();
                    // Scale percent is (page width - 100) / image width * 100, leaving 100 points
                    // of margin. For example, a 595-point page and a 990-pixel image give 495 /
                    // 990 * 100 = 50%.
                    float getXImgScalPer = ((this.document.getPageSize().getWidth() - 100) / imgWidthPer * 100);
                    img2.scalePercent(getXImgScalPer);
                    img2.setBorder(PdfPCell.BOX);
                    img2.setBorderWidth(5f);
                    img2.setBorderColor(new BaseColor(0xEB, 0xD7, 0x6A));
                    workFlowSection.add(img2);
                } catch (BadElementException ex) {
                    Logger.getLogger(PdfCreator.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IOException ex) {
                    Logger.getLogger(PdfCreator.class.getName()).log(Level.SEVERE, null, ex);
                }

                chWorkFlow.add(workFlowSection);
                this.document.add(chWorkFlow);
            }

            // Close the document
            this.document.close();
        } catch (FileNotFoundException ex) {
            Logger.getLogger(PdfCreator.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(PdfCreator.class.getName()).log(Level.SEVERE, null, ex);
        } catch (DocumentException ex) {
            Logger.getLogger(PdfCreator.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            if (this.document != null && this.document.isOpen()) {
                this.document.close();
            }
        }
    }

    /**
     * Builds a grid from the frame's tab-separated text for myKc. Each line becomes flat entries
     * via createRowPhrases: an empty entry becomes a grey spacer cell. A non-empty entry is a type
     * marker followed by name and value entries, which become two coloured cells. The row is then
     * padded with grey cells up to the column count and the column counter is reset.
     */
    private PdfPTable createTreeTable() {
        String text = PrGlobals.myFrame.getText(myKc, "", false, true, true);
        StringTokenizer pTokens = new StringTokenizer(text, "\n");
        Vector finalCells = new Vector();
        while (pTokens.hasMoreTokens()) {
            finalCells.addAll(createRowPhrases(pTokens.nextToken()));
        }
        PdfPTable table;
        // Turns the widest token count into cells. The line "\t\t[GL]\tN\tV\tI" has 9 tokens (tabs
        // included) but yields 4 cells: two spacers plus name and value. The trailing type, three
        // tabs and id account for the 5 subtracted.
        columnsInTreeTable -= 5;
        table = new PdfPTable(columnsInTreeTable);

        table.setWidthPercentage(100);
        Iterator it = finalCells.iterator();
        int currentColumn = 0;
        while (it.hasNext()) { 
            String newEntity = (String) it.next();
            System.out.println("cellText = " + newEntity);
            if (newEntity.isEmpty()) {
                table.addCell(createTableTreePpcCell("", BaseColor.LIGHT_GRAY, false));
                currentColumn++;
            } else {
                System.out.println("type = " + newEntity);
                // The type marker itself is not shown; the next two entries are always the name
                // and value produced by createRowPhrases.
                newEntity = (String) it.next();
                System.out.println("Name = " + newEntity);
                table.addCell(createTableTreePpcCell(newEntity, new BaseColor(0xE1, 0xD7, 0x6A), false));
                currentColumn++;
                newEntity = (String) it.next();
                System.out.println("Value = " + newEntity);
                table.addCell(createTableTreePpcCell(newEntity, new BaseColor(0xE1, 0xD7, 0x6A), true));
                currentColumn++;
            // Fills the rest of the row so the next line starts in column one. With 4 columns and
            // 1 spacer plus name and value used, one grey cell is added.
            for (int i = 0; i < (this.columnsInTreeTable - currentColumn); i++) {
            table.addCell(createTableTreePpcCell("", BaseColor.LIGHT_GRAY, false));
                }
            currentColumn = 0;
            }
        }
        return table;
    }

    /**
     * Splits a line on tabs, keeping the tabs as tokens. Each tab ahead of an entity yields an
     * empty entry marking indentation. An entity is a bracketed type, then tab-separated name,
     * value and id, and each second nextToken call skips the delimiter tab. Types map to GL, PKC
     * or AKC, and any other to DE. The id is read but not emitted, so each entity adds exactly
     * three entries. A line missing any of these tokens ends in NoSuchElementException.
     */
    private Vector createRowPhrases(String line) {
        System.out.println("line: " + line);
        System.out.println("line: " + line.replace("\t", "~"));
        StringTokenizer pTokens = new StringTokenizer(line, "\t", true);
        int numCols = pTokens.countTokens();
        System.out.println("Tokens in line = " + numCols);
        // Tracks the maximum token count across lines; createTreeTable later converts it to a
        // column count.
        if (this.columnsInTreeTable < numCols) {
            this.columnsInTreeTable = numCols;
            this.longestLine = line;
        }
        Vector cells = new Vector();

        String id = "";

        while (pTokens.hasMoreTokens()) {
            String name = "";
            String value = "";
            String type = pTokens.nextToken();
            System.out.println(" token = " + type);
            if (type.equals("\t")) {
                cells.add("");
            } else {
                // Brackets are stripped before matching, e.g. "[AKC]" becomes "AKC".
                String typeName = type.replace("[", "");
                typeName = typeName.replace("]", "");
                System.out.println(" type token = " + type);
                name = pTokens.nextToken();
                name = pTokens.nextToken();
                System.out.println(" name token = " + name);
                if (typeName.equals("GL")) {
                    cells.add("GL");
                } else if (typeName.equals("PKC")) {
                    cells.add("PKC");

                } else if (typeName.equals("AKC")) {
                    cells.add("AKC");

                } else {
                    cells.add("DE");
                }
                cells.add(name);
                value = pTokens.nextToken();
                value = pTokens.nextToken();
                System.out.println("value Token = " + value);
                cells.add(value);
                id = pTokens.nextToken();
                id = pTokens.nextToken();
                System.out.println(" id token = " + id);
            }
        }
        return cells;
    }

    /**
     * Value cells are lightened by 25 on each channel and keep default alignment, while label
     * cells are right-aligned. For example, (225, 215, 106) becomes (250, 240, 131).
     */
    private PdfPCell createTableTreePpcCell(String str, BaseColor bColor, boolean value) {
        Phrase ppcCellPhrase = new Phrase(str, normalFont);
        ppcCellPhrase.setLeading(0f);
        PdfPCell cell;
        cell = new PdfPCell(ppcCellPhrase);
        if (value) {
           bColor =  new BaseColor(bColor.getRed()+25, bColor.getGreen()+25, bColor.getBlue()+25);
        } else cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

        cell.setBackgroundColor(bColor);
        cell.setBorderColor(BaseColor.WHITE);
        cell.setPadding(2f);
        cell.setUseAscender(true);
        cell.setBorderWidth(.2f);       
        return cell;
    }

    /**
     * Builds one section: the control's text, then " is " and its highlighted value. An
     * explanation row follows when inference information is enabled, the execution state exceeds 1
     * and the explanation is non-empty. Then comes a 70%-width two-column table of included parts,
     * with name and value cells and an optional comment row spanning both. Keep-together asks
     * iText not to split the section across pages.
     */
    private Paragraph getKcSectionPara(Control_IPPC kc, BaseColor cc) {
        Paragraph samplePara = new Paragraph("", normalBoldFont);
        samplePara.setSpacingAfter(0);
        samplePara.setIndentationLeft(10);
        samplePara.setKeepTogether(true);
        samplePara.add(new Chunk(kc + "", normalBoldFont));
        samplePara.add(getKcValueChunk(kc, samplePara));

        if (this.includeInferenceInformation && kc.getExecutionState() > 1) {
            Inference inf = kc.getLastInference();
            if (inf != null && !Util.nullOrEmpty(inf.getExplanation())) {
                samplePara.add(createEntityValueRow("Explanation", inf.getExplanation()));
            }
        }
        List ppcPartVec = kc.getParts();

        PdfPTable table = new PdfPTable(2);
        boolean includedSome = false;
        table.setWidthPercentage(70);
        for (Iterator it = ppcPartVec.iterator(); it.hasNext();) {
            Control_PPC ppc = (Control_PPC) it.next();
            // The literal text "null" is blanked before display. Boolean parts are then turned
            // into Yes or No, so a blank boolean shows "No".
            String vds = getValueString(ppc);
            if (toInclude(ppc)) {
                table.addCell(createPpcCell(ppc.getName(), cc, false));
                vds = (vds.equals("null")) ? "" : vds;
                includedSome = true;
                table.addCell(createPpcCell(booleanTranslate(vds, ppc), cc, true));
                String comment = ppc.getRuntimeNotes();
                if (!Util.nullOrEmpty(comment)) {
                    table.addCell(createCommentRow(comment));
                }
            }
        }
        // Without any included part the table is dropped and the sentence just ends with ". ".
        if (includedSome) {
            samplePara.add(new Chunk(" based upon:", normalFont));
            table.setKeepTogether(true);
            table.setSpacingBefore(0f);
            table.setSpacingAfter(0f);
            samplePara.add(table);
        } else {
            samplePara.add(new Chunk(". ", normalFont));
        }

        return samplePara;
    }

    //--------------------------------------------------------------
    private String getValueString(Control_PPC ppc) {
        String vds = "";
        if (ppc.getValueDescription() != null) {
            vds = ppc.getValueDescription();
            if (ppc.getValueType().equals(Control_PPC.VALTYPE_DATE)) { //Format the date
                if (ppc.getValue() != null) {
                    vds = new SimpleDateFormat("MM/dd/yy").format((Date) ppc.getValue());
                    
                }
            }
        } else {
            vds = booleanTranslate(vds, ppc);
        }    
              
        return vds;
    }
    
    //--------------------------------------------------------------
    private boolean toInclude(Control_PPC ppc) {
        boolean include = true;
        int state = ppc.getExecutionState();
        String vds = ppc.getValueDescription() + "";
        if (this.includeNullValueData == false) {
            if (vds.equals("Unknown")) {
                include = false;
            }
        }
        return include;
    }
    
    //--------------------------------------------------------------    
    private Chunk getKcValueChunk(Control_IPPC kc, Paragraph samplePara) {

        String valDes = "Unknown";
        valDes = getValueString(kc);

        valDes = " " + valDes + " ";
        samplePara.add(new Chunk(" is ", normalFont));
        final Font subFont = new Font(Font.FontFamily.HELVETICA, 11.0f, Font.BOLD, BaseColor.BLACK);
        Chunk datChunk = new Chunk(valDes, subFont);
        // Grey underline 2.3 points thick, 2 points below the baseline, with round line caps.
        datChunk.setUnderline(BaseColor.GRAY, 2.3f, 0f, -2f, 0f, PdfContentByte.LINE_CAP_ROUND);
        datChunk.setBackground(new BaseColor(0xFF, 0xFF, 0x66));
        return datChunk;
    }
    
    //--------------------------------------------------------------
    private PdfPCell createPpcCell(String s, BaseColor bColor, boolean value) {
        Phrase ppcCellPhrase = new Phrase(s, normalFont);
        ppcCellPhrase.setLeading(0f);
        PdfPCell cell;
        cell = new PdfPCell(ppcCellPhrase);
        if (value) {
            bColor =  new BaseColor(bColor.getRed()+15, bColor.getGreen()+15, bColor.getBlue()+15);
        }
        cell.setBackgroundColor(bColor);
        cell.setBorderColor(BaseColor.WHITE);
        cell.setPadding(7f);
        cell.setUseAscender(true);
        cell.setBorderWidth(5f);       

        return cell;
    }

    /**
     * Spans two columns so that in the two-column parts table the comment fills a whole row
     * beneath its part.
     */
    private PdfPCell createCommentRow(String ppcComment) {
        Phrase ppcCmntPhrase = new Phrase();
        ppcCmntPhrase.add(new Chunk("  Comment:  ", largeFont));
        final Font subFont = new Font(Font.FontFamily.TIMES_ROMAN, 12.0f, Font.BOLDITALIC,
                new BaseColor(200, 0, 0));
        Chunk ppcCmntChunk = new Chunk("  " + ppcComment + "  ", subFont);
        ppcCmntChunk.setBackground(new BaseColor(0xFF, 0xFF, 0x66));
        ppcCmntPhrase.add(ppcCmntChunk);
        PdfPCell ppcCmntCell = new PdfPCell(ppcCmntPhrase);
        ppcCmntCell.setColspan(2);
        ppcCmntCell.setBorderColor(BaseColor.WHITE);
        ppcCmntCell.setPadding(2f);
        ppcCmntCell.setUseAscender(true);
        ppcCmntCell.setBorderWidth(2f);
        return ppcCmntCell;
    }

    private PdfPTable createEntityValueRow(String entity, String value) {
        PdfPTable myTable = new PdfPTable(2);
        myTable.setTotalWidth(140);
        // Relative widths 4:26 give the label 4/30 (about 13%) and the value 26/30 (about 87%) of
        // the table width.
        int cellWidths[] = {4, 26};
        try {
            myTable.setWidths(cellWidths);
        } catch (DocumentException ex) {
            Logger.getLogger(PdfCreator.class.getName()).log(Level.SEVERE, null, ex);
        }
        //--------------------- Entity name ------------------------------
        Phrase entityNamePhrase = new Phrase();
        entityNamePhrase.add(new Chunk(entity + ":", smallBoldFont));
        PdfPCell entityCell = new PdfPCell(entityNamePhrase);
        entityCell.setBackgroundColor(BaseColor.WHITE);
        entityCell.setBorderColor(BaseColor.WHITE);
        entityCell.setPadding(2f);
        entityCell.setBorderWidth(2f);
        myTable.addCell(entityCell);

        //--------------------- Value / description ------------------------------
        Phrase entityValPhrase = new Phrase();
        entityValPhrase.add(new Chunk(value, smallItalicFont));
        PdfPCell entityValCell = new PdfPCell(entityValPhrase);
        entityValCell.setBackgroundColor(BaseColor.WHITE);
        entityValCell.setBorderColor(BaseColor.WHITE);
        entityValCell.setPadding(2f);
        entityValCell.setBorderWidth(2f);
        myTable.addCell(entityValCell);
        
        return myTable;
    }

    /**
     * Image mode loads the file at content if it exists, otherwise the bundled classpath logo, and
     * scales it to 100 by 78 points. A null content gives an empty cell. Text mode adds a
     * non-wrapping small bold paragraph. Zero border and padding make header cells sit flush.
     */
    private PdfPCell createCell(String content, boolean image) {
        PdfPCell cell = new PdfPCell();
        cell.setBorderWidth(0);
        cell.setPadding(0);
        cell.setUseAscender(false);
        if (image) {
            try {
                if (content != null) {
                    Image myImage;
                    File logoImage = new File(content);
                    if (logoImage.exists()) {
                        myImage = Image.getInstance(content);
                    } else {
                        System.err.println("Logo Image not found at path " + content + ", using default.");
                        System.err.println("Set the path correctly in the value of logoImageFilePath property in the file Proteus.properties");
                        myImage = Image.getInstance(PdfCreator.class.getResource("/hfhslogo.jpg"));
                    }
                    myImage.scaleAbsolute(100, 78);
                    cell.addElement(myImage);
                }
            } catch (BadElementException ex) {
                Logger.getLogger(PdfCreator.class.getName()).log(Level.SEVERE, null, ex);
            } catch (MalformedURLException ex) {
                Logger.getLogger(PdfCreator.class.getName()).log(Level.SEVERE, null, ex);
            } catch (FileNotFoundException ex) {
                Logger.getLogger(PdfCreator.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(PdfCreator.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            cell.setNoWrap(true);
            Paragraph p = new Paragraph(content, smallBoldFont);
            p.setLeading(10f);
            cell.addElement(p);
        }

        return cell;
    }

    //--------------------------------------------------------------
    private void addMetaData() {
        this.document.addTitle("Proteus Guideline Status - PDF Output");
        this.document.addSubject("PDF Document with details of execution of " + myKc.getName());
        this.document.addKeywords("Proteus, PDF, SDCI");
        this.document.addAuthor(this.userName);
        this.document.addCreator("Proteus Engine");
    }

    //--------------------------------------------------------------
    private void addHeader() throws DocumentException {
        Properties props = null;

        InputStream is;
        props = new Properties();
        is = Util.class.getClassLoader().getResourceAsStream("Proteus.properties");
        try {
            if (is != null) {
                props.load(is);
            }
        } catch (IOException ex) {
            Logger.getLogger(PdfCreator.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ex) {
                    Logger.getLogger(PdfCreator.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        String logoPath = props.getProperty("logoImageFilePath", "images/hfhslogo.jpg");


        PdfPTable table = new PdfPTable(5);
        table.getDefaultCell().setBorderColor(BaseColor.WHITE);
        table.getDefaultCell().setPadding(0);
        table.getDefaultCell().setSpaceCharRatio(0);
        table.getDefaultCell().setBorderWidth(0);
        table.setWidthPercentage(100);

        File hfhsLogoFile = new File(logoPath);
        System.out.println("The absolute path of hfhslogo is " + hfhsLogoFile.getAbsolutePath());
        try {
            System.out.println("The canonical path of hfhslogo is " + hfhsLogoFile.getCanonicalPath());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The absolute path is passed so that createCell's existence check resolves the file the
        // same way as the printed paths.
        table.addCell(createCell(hfhsLogoFile.getAbsolutePath(), true));

        PdfPCell noteTypeCell = createCell("", false);
        noteTypeCell.setPhrase(new Phrase(noteType, mediumFont));
        noteTypeCell.setVerticalAlignment(Element.ALIGN_BOTTOM);
        table.addCell(noteTypeCell);
// blank cell for spacing    
        table.addCell(createCell("", false));
        PdfPCell stateCell = createCell("", false);
        stateCell.setRowspan(2);
        stateCell.setColspan(2);
        PdfPTable stateTable = new PdfPTable(1);
        stateTable.addCell(createCell("Document State: Final", false));
        // 12-hour clock followed by the AM/PM marker.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy  hh:mm aaa");
        stateTable.addCell(createCell("Reporting Time: " + sdf.format(new Date()), false));
        // Spacer rows put vertical space between the reporting time and the author line inside the
        // two-row state block.
        stateTable.addCell(createCell(" ", false));
        stateTable.addCell(createCell(" ", false));
        stateTable.addCell(createCell(" ", false));
        stateTable.addCell(createCell(" ", false));
        stateTable.addCell(createCell("  ", false));
        stateTable.addCell(createCell("Author: " + this.userName, false));
        stateTable.setWidthPercentage(100);
        stateCell.addElement(stateTable);
        table.addCell(stateCell);

        PdfPCell patientCell = createCell("", false);
        patientCell.setColspan(2);
        PdfPTable patientTable = new PdfPTable(1);
        patientTable.addCell(createCell("Patient Name: " + this.patientName, false));
        // Parts are joined by single spaces, so a blank age leaves a double space between DOB and
        // gender.
        patientTable.addCell(createCell("DOB/Age/Gender: " + this.dob + " " + this.age + " " + this.gender, false));
        patientTable.addCell(createCell(this.location, false));
        patientTable.setWidthPercentage(100);
        patientCell.addElement(patientTable);
        table.addCell(patientCell);
        table.addCell(createCell("MRN: " + this.mrn, false));

        this.document.add(table);

        // Zero leading keeps the rule tight under the header. The separator is 1 point thick,
        // spans 100% of the width and sits 2 points below the line.
        Paragraph paragraph = new Paragraph(0);
        paragraph.add(new Chunk(new LineSeparator(1f, 100f, BaseColor.LIGHT_GRAY, Element.ALIGN_CENTER, -2)));
        this.document.add(paragraph);
    }

    //--------------------------------------------------------------
    private void addEmptyLine(Paragraph paragraph, int number) {
        for (int i = 0; i < number; i++) {
            paragraph.add(new Paragraph(" "));
        }
    }

    /**
     * For boolean-typed controls only the exact text "true" becomes "Yes"; anything else,
     * including "" or "TRUE", becomes "No". Values of other types pass through unchanged.
     */
    private String booleanTranslate(String value, Control_PPC ppc) {
        if (ppc.getValueType().equals(Control_PPC.VALTYPE_BOOL)) {
            String valueString = value;
            if (valueString.equals("true")) {
                return "Yes";
            } else {
                return "No";
            }
        } else {
            return value;
        }
    }

    //--------------------------------------------------------------
    public void setLocation(String locationString) {
        this.location = locationString;
    }

    /**
     * Cell event drawn after layout: a pale green rounded rectangle with radius 5 and a white
     * 2-point stroke, covering the cell's rectangle on the line canvas.
     */
    class RoundRectangle implements PdfPCellEvent {

        public void cellLayout(PdfPCell cell, Rectangle rect,
                PdfContentByte[] canvas) {
            PdfContentByte cb = canvas[PdfPTable.LINECANVAS];
            cb.setColorStroke(BaseColor.WHITE);
            cb.setLineWidth(2);
            cb.setColorFill(new BaseColor(0xE0, 0xFF, 0xC1));
            cb.roundRectangle(
                    rect.getLeft(), rect.getBottom(), rect.getWidth(), rect.getHeight(), 5);
            cb.fillStroke();
            cb.stroke();
        }
    }

    /**
     * Builds a one-row table with one cell per whitespace-separated word. Widths are each word's
     * length as a percentage of the whole sentence length, spaces included. For "ab cde" (length
     * 6) that gives 33.3 and 50, which PdfPTable treats as relative widths, i.e. 40% and 60%.
     * colors and shapes must be assigned before getRow, which reads their lengths.
     */
    public class configurableTableRow {

        String sentence;
        float widths[];
        BaseColor colors[];
        int shapes[];


        configurableTableRow(String s) {
            sentence = s;

            int fullLen = s.length();
            System.out.println(fullLen);

            StringTokenizer tokens = new StringTokenizer(s);
// each token is a word   
            widths = new float[tokens.countTokens()];
            // widths has exactly one slot per token, so the loop consumes every word once.
            for (int i = 0; i < widths.length; i++) {
                int len = tokens.nextToken().length();
                System.out.println("token len: " + len);
                float percent = ((float) len / fullLen) * 100;
                System.out.println("width: " + percent);
                widths[i] = percent;
                System.out.println(widths[i]);
            }


        }

        PdfPTable getRow() {
            int countColors = colors.length;
            int countShapes = shapes.length;
            StringTokenizer tokens = new StringTokenizer(sentence);
            int wordCount = tokens.countTokens();
            PdfPTable rowTable = new PdfPTable(wordCount);
            

                try {
                    rowTable.setWidths(widths);
                } catch (DocumentException ex) {
                    Logger.getLogger(PdfCreator.class.getName()).log(Level.SEVERE, null, ex);
                }
       
            // A fresh tokenizer walks the same words in the same order, so word i lines up with
            // widths[i].
            for (int i = 0; i < wordCount; i++) {
                String word = tokens.nextToken();
                Phrase words = new Phrase(word,normalFont);
              
                PdfPCell cell = new PdfPCell(words);

                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                // Colour and shape apply only to words within each array's length; later words
                // keep the defaults.
                if (countColors>i) cell.setBackgroundColor(colors[i]);
                if (countShapes>i) 
                    if (shapes[i]==CELLSHAPE_ROUNDED)
                    cell.setCellEvent(new RoundRectangle());

                cell.setBorderWidth(1);

                cell.setPadding(0);
                cell.setUseBorderPadding(false);
                cell.setBorderColor(BaseColor.BLACK);
                rowTable.addCell(cell);
                System.out.println("phrase: " + cell.getPhrase().getContent());
                System.out.println("phrase length: " + cell.getPhrase().getContent().length());
                System.out.println("width: " + cell.getWidth());
            }


            return rowTable;


        }
    }
}
