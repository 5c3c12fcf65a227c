/*
 * Builds a PDF report on an executed guideline in a new temporary file, and can open that file
 * through the Windows shell file handler. The constructor takes the control to report on plus the
 * user and patient names, and the setters adjust content before createDocument runs.
 * createDocument writes metadata, a header table, a title row, a chapter of primary data and a
 * chapter of owners, and when enabled a workflow image. Each control is rendered by
 * getKcSectionPara from the cell helpers. execute and getDocumentPath depend on the file field
 * that createDocument sets.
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

public class PdfCreator2 {

    private File file;
    /**
     * Fonts are static and shared with the inner classes. smallBold is in fact 8 pt plain,
     * smallBoldBlue is 8 pt bold in the default colour, and boldItalicFont is italic only.
     */
    private static Font catFont = new Font(Font.FontFamily.HELVETICA, 11,
            Font.BOLD);
    private static Font catFont2= new Font(Font.FontFamily.HELVETICA, 10,
            Font.NORMAL);
    private static Font smallBold = new Font(Font.FontFamily.HELVETICA, 8,
            Font.NORMAL);
    private static Font smallBoldBlue = new Font(Font.FontFamily.HELVETICA, 8,
            Font.BOLD);
    private static Font smallBoldRed = new Font(Font.FontFamily.HELVETICA, 8,
            Font.BOLD, BaseColor.RED);
    private static Font boldFont = new Font(Font.FontFamily.HELVETICA, 7,
            Font.BOLD);
    private static Font boldItalicFont= new Font(Font.FontFamily.HELVETICA, 7,
            Font.ITALIC);
    private String location = "Location: Lakeside Family Clinic";
    private String noteType = "Office Note";
    Control_IPPC myKc;
    Document document;
    String userName;
    String patientName;
    /**
     * Number for the next chapter. Each chapter takes it and increments it, and nothing resets it,
     * so a second createDocument call continues numbering where the first stopped.
     */
    int chapterCount = 1;
    /**
     * When false, parts whose value description is exactly "Unknown" are left out of the parts
     * tables.
     */
    private boolean includeNullValueData;
    /**
     * When true, createDocument adds the workflow chapter, whose image is read from
     * PrGlobals.myFrame.
     */
    private boolean clientProtean;
    /**
     * Gates the "Explanation" row that getKcSectionPara adds from a control's last inference.
     */
    protected boolean includeInferenceInformation = true;

    public void setIncludeInferenceInformation(boolean includeInferenceInformation) {
        this.includeInferenceInformation = includeInferenceInformation;
    }
    
    public void setClientProtean(boolean clientProtean) {
        this.clientProtean = clientProtean;
    }

    /**
     * Demo run: builds a protocol control over an engine using the dummy EMR adaptor, fills it in,
     * then writes a report that includes unknown values and opens it.
     */
    public static void main(String[] args) {
        Control_IPPC ippc = new Control_Protocol(new Engine("org.torravel.engine.DummyEMRAdaptor"));
        ippc.fillin("prt0001", "");
        ippc.setId("prt0001");
        PdfCreator2 test = new PdfCreator2(ippc, "Jordan Avery", "Marge Simpson");
        test.setIncludeNullValueData(true);
        test.setClientProtean(false);
        test.createDocument();
        test.execute();
    }

    /**
     * Uses rundll32's FileProtocolHandler to open the file in its associated viewer on Windows.
     * waitFor waits for that launcher process, not for the viewer. The file must come from an
     * earlier createDocument call. Failures are only logged.
     */
    public void execute() {

        try {
            Runtime.getRuntime().exec(
                    "rundll32 url.dll,FileProtocolHandler "
                    + file).waitFor();
        } catch (InterruptedException ex) {
            Logger.getLogger(PdfCreator2.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(PdfCreator2.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * OwlID becomes the user name shown in the "executed by", author, provider and
     * responsible-staff text. Nothing is written until createDocument runs.
     */
    public PdfCreator2(Control_IPPC ippc, String OwlID, String Pat) {
        myKc = ippc;
        userName = OwlID;
        patientName = Pat;
    }

    /**
     * Call only after createDocument, which sets file. If canonical resolution fails, the error is
     * logged and the absolute path is returned.
     */
    public String getDocumentPath(boolean canonical) {
        String ret = file.getAbsolutePath();
        try {
            if (canonical) {
                ret = file.getCanonicalPath();
            }
        } catch (IOException ex) {
            Logger.getLogger(PdfCreator2.class.getName()).log(Level.SEVERE, null, ex);
        }
        return ret;
    }

    /**
     * Errors are logged, not thrown, so callers cannot tell a failed run from a good one. The
     * finally block closes a document that an exception left open.
     */
    public void createDocument() {
        try {
            document = new Document();
            // Each call creates a new uniquely named temp file and replaces the previous
            // reference.
            file = File.createTempFile("ProteusStatus2_", ".pdf");
            // Create Writer for the document 
            PdfWriter.getInstance(document, new FileOutputStream(file));

            // Open to write
            document.open();

            // Adding meta-data
            addMetaData();

            // Adding header
            addHeader();
            // Spacer paragraph with 6 pt leading that separates the header rule from the centred
            // "executed by" line.
            Paragraph logoNL = new Paragraph();
            logoNL.setLeading(6);
            addEmptyLine(logoNL, 1);
            document.add(logoNL);
            Font font = new Font(Font.FontFamily.HELVETICA, 10, Font.BOLDITALIC, new BaseColor(36, 36, 255));
            Paragraph p = new Paragraph("Guideline executed by " + userName, font);
            p.setAlignment(Element.ALIGN_CENTER);
            p.setLeading(10);
            addEmptyLine(p, 2);
            document.add(p);

            // The title sits in a full-width single-column table. Its cell has no border because
            // RoundRectangle paints a rounded box behind it.
            Phrase paragraph2 = new Phrase("Guideline/Process: " + myKc.getName(), catFont);
            PdfPTable rowTable = new PdfPTable(1);
            rowTable.setWidthPercentage(100f);
            PdfPCell cell2 = new PdfPCell(paragraph2);
            cell2.setCellEvent(new RoundRectangle());
            cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell2.setPadding(4);
            cell2.setBorder(Rectangle.NO_BORDER);
            rowTable.addCell(cell2);
            String notes = myKc.getRuntimeNotes();
            if (!Util.nullOrEmpty(notes)) {
                rowTable.addCell(createCommentRow(notes));
            }
            document.add(rowTable);

            // ems stays null unless myKc is a Control_LUMP. The secondary chapter below relies on
            // this, so for a lone Control_LUME, or any other type, that chapter stays empty.
            Chapter chapter = null;
            Vector ems = null;
            Anchor anchor = new Anchor("Data Collected and Primary Interpretations:", catFont2);
            anchor.setName("AKC Data");
            chapter = new Chapter(new Paragraph(anchor), chapterCount++);

            // Keeps the chapter on the current page instead of iText's default of starting a new
            // one.
            chapter.setTriggerNewPage(false);

            // For a LUMP there is one section per part of type "LUME". A LUME gets just its own
            // section. Any other control gives an empty chapter.
            if (myKc instanceof Control_LUMP) {
                ems = ((Control_LUMP) myKc).getPpcsOfType("LUME");
                Iterator ie = ems.iterator();

                while (ie.hasNext()) {
                    Control_LUME em = (Control_LUME) ie.next();
                    chapter.addSection(getKcSectionPara(em, new BaseColor(196, 228, 230)));
                }
            } else if (myKc instanceof Control_LUME) {
                chapter.addSection(getKcSectionPara((Control_LUME) myKc, new BaseColor(196, 228, 230)));
            }
            document.add(chapter);
            
            // Secondary interpretations: one section per distinct owner of the primary entities
            Anchor anchor2 = new Anchor("Secondary Interpretations:", catFont2);
            anchor2.setName("PKC Data");
            Chapter chapter2 = new Chapter(new Paragraph(anchor2), chapterCount++);
            chapter2.setTriggerNewPage(false);

            // Collects the distinct owner controls, compared with contains, in first-seen order.
            // For example, parts owned by A, B, A give sections A then B.
            Vector ordered = new Vector();
            if (ems != null) {
                Iterator em2 = ems.iterator();
                while (em2.hasNext()) {
                    Control_LUME ppc = (Control_LUME) em2.next();
                    Control_IPPC pkc = ppc.getOwnerKC();
                    if (!ordered.contains(pkc)) {
                        ordered.add(pkc);
                    }
                }
            }
            Iterator it7 = ordered.iterator();
            while (it7.hasNext()) {
                Control_IPPC kc = (Control_IPPC) it7.next();

                chapter2.addSection(getKcSectionPara(kc, new BaseColor(235, 215, 106)));
            }
            document.add(chapter2);
            
            if (clientProtean) {
                Anchor anchor3 = new Anchor("Proteus Workflow:", catFont2);
                anchor3.setName("Proteus workflow");
                Chapter chapter3 = new Chapter(new Paragraph(anchor3), chapterCount++);
                Paragraph para3 = new Paragraph();
                addEmptyLine(para3, 1);
                // Captures the workflow view on a white background. The second argument is passed
                // to getImage as given.
                BufferedImage bimg = PrGlobals.myFrame.getMyView().getImage(Color.white, 10);
                try {
                    Image img = Image.getInstance(bimg, null);
                    float imwd = img.getWidth();
                    float pgwd = document.getPageSize().getWidth();
                    // Scales the image to page width minus 100 points. On the default A4 page (595
                    // wide), a 990-pixel-wide image gives (595-100)/990*100 = 50%, so it is 495
                    // points wide.
                    img.scalePercent((pgwd - 100) / imwd * 100);
                    // Summing the side flags turns on a border on all four edges.
                    img.setBorder(Image.LEFT+Image.RIGHT+Image.BOTTOM+Image.TOP);
                    img.setBorderWidth(5);
                    img.setBorderColor(new BaseColor(235, 215, 106));

                    para3.add(img);
                } catch (BadElementException ex) {
                    Logger.getLogger(PdfCreator2.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IOException ex) {
                    Logger.getLogger(PdfCreator2.class.getName()).log(Level.SEVERE, null, ex);
                }

                chapter3.add(para3);

                document.add(chapter3);
            }

            // Close document
            document.close();

        } catch (FileNotFoundException ex) {
            Logger.getLogger(PdfCreator2.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(PdfCreator2.class.getName()).log(Level.SEVERE, null, ex);
        } catch (DocumentException ex) {
            Logger.getLogger(PdfCreator2.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // After a normal close isOpen is false, so this only closes a document that an
            // exception interrupted.
            if (document != null && document.isOpen()) {
                document.close();
            }
        }
    }

    /**
     * Renders one control as "name is VALUE", then an optional explanation row, then either "
     * based upon:" with a two-column table of its shown parts or a closing period. bg colours the
     * part cells.
     */
    private Paragraph getKcSectionPara(Control_IPPC kc, BaseColor bg) {
        Paragraph para = new Paragraph("", smallBoldBlue);
        para.setSpacingAfter(0);
        para.setIndentationLeft(10);
        para.setKeepTogether(true);

        para.add(new Chunk(kc + "", smallBoldBlue));
        // A null value description becomes "unknown" before the boolean translation.
        String val = "unknown";
        if (kc.getValueDescription() != null) {
            val = kc.getValueDescription();
        }
        val = booleanTranslate(val, kc);
        // The padding spaces extend the yellow highlight and underline past both ends of the text.
        val = " " + val + " ";
        para.add(new Chunk(" is ", smallBold));
        Font backgdFont = new Font(Font.FontFamily.HELVETICA, 11, Font.BOLD, BaseColor.BLACK);
        Chunk backgd = new Chunk(val, backgdFont);
        backgd.setUnderline(0.2f, -2);
        backgd.setBackground(new BaseColor(255, 255, 102));
        para.add(backgd);
        boolean haveParts = false;
        // Only when inference information is enabled, the execution state is above 1, and the last
        // inference has a non-empty explanation.
        if (includeInferenceInformation && kc.getExecutionState() >1) {
            Inference inference = kc.getLastInference();
            if (inference != null) {
                String explain = inference.getExplanation();
                if (!Util.nullOrEmpty(explain)) {
                    para.add(createEntityValueRow("Explanation", explain));
                }
            }
        }
        List ems = kc.getParts();

        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(70);
        Iterator ie = ems.iterator();
        while (ie.hasNext()) {
            // Every element of getParts is cast to Control_PPC.
            Control_PPC em = (Control_PPC) ie.next();

            // Concatenating with "" turns a null description into the string "null", which is
            // blanked below for non-boolean parts. For boolean parts booleanTranslate has already
            // made it "No".
            String sval = em.getValueDescription() + "";
            boolean showEm = true;
            // Only the exact text "Unknown" is hidden. "unknown" and "null" still produce rows.
            if (sval.equals("Unknown") && !includeNullValueData) {
                showEm = false;
            }
            String conclusion = booleanTranslate(sval, em);
            if (showEm) {
                // Each shown part adds a name cell and a lighter value cell, which fill one row of
                // the two-column table. A non-empty runtime note adds a full-width comment row
                // beneath them.
                PdfPCell emName = createPpcCell(em.getName(), bg, false);
                table.addCell(emName);
                if (conclusion.equals("null")) {
                    conclusion = "";
                }
                haveParts = true;
                PdfPCell ppcValue = createPpcCell(conclusion, bg, true);
                table.addCell(ppcValue);
                String comment = em.getRuntimeNotes();

                if (!Util.nullOrEmpty(comment)) {
                    table.addCell(createCommentRow(comment));
                }
            }
        }
        // haveParts is set only when at least one part row was added, so a control whose parts are
        // all hidden ends with a period instead.
        if (haveParts) {
            para.add(new Chunk(" based upon:", smallBold));

            table.setKeepTogether(true);
            table.setSpacingBefore(0);
            table.setSpacingAfter(0);
            para.add(table);
        } else {
            para.add(new Chunk(". ", smallBold));

        }
        return para;
    }

    /**
     * When dech is set, the value cell is lightened by 15 on each channel. For example,
     * 196,228,230 becomes 211,243,245, and 235,215,106 becomes 250,230,121.
     */
    private PdfPCell createPpcCell(String str, BaseColor bg, boolean dech) {
        Phrase ph = new Phrase(str, smallBold);
        ph.setLeading(0);
        PdfPCell cell1 = new PdfPCell(ph);
        if (dech) {
            bg = new BaseColor(bg.getRed() + 15, bg.getGreen() + 15, bg.getBlue() + 15);
        }

        cell1.setBackgroundColor(bg);
        // Thick white borders leave white gaps between neighbouring coloured cells.
        cell1.setBorderColor(BaseColor.WHITE);
        cell1.setPadding(7);
        cell1.setUseAscender(true);
        cell1.setBorderWidth(5);
        return cell1;
    }

    /**
     * Colspan 2 makes the note fill a whole row of a two-column parts table, directly under its
     * name/value pair.
     */
    private PdfPCell createCommentRow(String comment) {
        Phrase ph = new Phrase();
        ph.add(new Chunk("  Comment:  ", boldFont));
        ph.add(new Chunk(comment, smallBold));
        PdfPCell cell3 = new PdfPCell(ph);
        cell3.setColspan(2);
        cell3.setBackgroundColor(BaseColor.WHITE);
        cell3.setBorderColor(BaseColor.WHITE);
        cell3.setPadding(2);
        cell3.setUseAscender(true);
        cell3.setBorderWidth(2);
        return cell3;
    }

    /**
     * Builds a two-column label/value table. The 4:26 relative widths give the label about 13% of
     * the table width (4/30), and the value, in italic, gets the rest.
     */
    private PdfPTable createEntityValueRow(String name, String value) {
        PdfPTable table2 = new PdfPTable(2);
        table2.setTotalWidth(140f);
        int header[] = {4, 26};
        try {
            table2.setWidths(header);
        } catch (DocumentException ex) {
            Logger.getLogger(PdfCreator2.class.getName()).log(Level.SEVERE, null, ex);
        }
        Phrase ph2 = new Phrase();
        ph2.add(new Chunk(name + ":", boldFont));
        PdfPCell cell3 = new PdfPCell(ph2);
        cell3.setBackgroundColor(BaseColor.WHITE);
        cell3.setBorderColor(BaseColor.WHITE);
        cell3.setPadding(2);
        cell3.setBorderWidth(2);
        table2.addCell(cell3);
        ph2 = new Phrase();
        ph2.add(new Chunk(value, boldItalicFont));
        cell3 = new PdfPCell(ph2);
        cell3.setBackgroundColor(BaseColor.WHITE);
        cell3.setBorderColor(BaseColor.WHITE);
        cell3.setPadding(2);
        cell3.setBorderWidth(2);
        table2.addCell(cell3);
        return table2;
    }

    /**
     * With cfg true, content is taken as an image file path. A missing file falls back to the logo
     * resource on the classpath, and null content leaves the cell empty. With cfg false, content
     * becomes a single non-wrapping bold text line.
     */
    private PdfPCell createCell(String content, boolean cfg) {
        PdfPCell cell = new PdfPCell();
        cell.setBorderWidth(0);
        cell.setPadding(0);
        cell.setUseAscender(false);
        if (cfg) {

            try {
                Image logo = null;
                if (content != null) {
                    File lgx = new File(content);
                    if (lgx.exists()) {
                        logo = Image.getInstance(content);
                    } else {
                        System.err.println("Logo Image not found at path " + content + ", using default.");
                        System.err.println("Set the path correctly in the value of logoImageFilePath property in the file Proteus.properties");
                        logo = Image.getInstance(PdfCreator2.class.getResource("/hfhslogo.jpg"));
                    }
                    // Forces the image to 100 x 78 points whatever its own aspect ratio.
                    logo.scaleAbsolute(100f, 78);
                    cell.addElement(logo);
                }

            } catch (BadElementException ex) {
                Logger.getLogger(PdfCreator2.class.getName()).log(Level.SEVERE, null, ex);
            } catch (MalformedURLException ex) {
                Logger.getLogger(PdfCreator2.class.getName()).log(Level.SEVERE, null, ex);
            } catch (FileNotFoundException ex) {
                Logger.getLogger(PdfCreator2.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Logger.getLogger(PdfCreator2.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            cell.setNoWrap(true);
            Paragraph p1 = new Paragraph(content, boldFont);
            p1.setLeading(10);
            cell.addElement(p1);
        }
        return cell;
    }

    private void addMetaData() {
        document.addTitle("Proteus Guideline Status - PDF Output");
        document.addSubject("PDF Document with details of execution of " + myKc.getName());
        document.addKeywords("Proteus, PDF, SDCI");
        document.addAuthor(userName);
        document.addCreator("Proteus Engine");
    }

    /**
     * Lays out a five-column header table, then draws a grey rule under it. logoImageFilePath from
     * the properties, if set, gives the logo path.
     */
    private void addHeader() throws DocumentException {
        Image logo = null;
        Properties props = new Properties();
        // Proteus.properties is read from the classpath; it may hold logoImageFilePath.
        InputStream in = Util.class.getClassLoader().getResourceAsStream("Proteus.properties");
        try {
            props.load(in);
        } catch (IOException ex) {
            Logger.getLogger(PdfCreator2.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(PdfCreator2.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        String logoImagePath = props.getProperty("logoImageFilePath");
        PdfPTable rowTable = new PdfPTable(5);

        rowTable.getDefaultCell().setBorderColor(BaseColor.WHITE);
        rowTable.getDefaultCell().setPadding(0);
        rowTable.getDefaultCell().setSpaceCharRatio(0);
        rowTable.getDefaultCell().setBorderWidth(0);
        rowTable.setWidthPercentage(100F);

        // Without the property, the default path is relative to the process working directory.
        File fn = new File(logoImagePath != null ? logoImagePath : "images/hfhslogo.jpg");
        System.out.println("The absolute path of hfhslogo is " + fn.getAbsolutePath());
        try {
            System.out.println("The canonical path of hfhslogo is " + fn.getCanonicalPath());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // First row: logo, note type, an empty cell, then the two-column cell spanning two rows.
        // That makes 1+1+1+2 = 5 columns. Second row: patient cell (2 columns) plus MRN (1) fills
        // columns 0-2, because the rowspan cell already holds columns 3-4.
        PdfPCell cell = createCell(fn.getAbsolutePath(), true);
        rowTable.addCell(cell);
        cell = createCell("", false);
        Phrase paragraph2 = new Phrase(noteType, catFont2);
        cell.setPhrase(paragraph2);
        cell.setVerticalAlignment(6);
        rowTable.addCell(cell);
        cell = createCell("", false);
        rowTable.addCell(cell);
        cell = createCell("", false);
        cell.setRowspan(2);
        cell.setColspan(2);
        PdfPTable subTable = new PdfPTable(1);
        subTable.addCell(createCell("Document State: Final", false));
        // Reporting Time is the moment the header is built, in Date's default text form.
        subTable.addCell(createCell("Reporting Time: " + (new Date()), false));
        subTable.addCell(createCell(" ", false));
        subTable.addCell(createCell(" ", false));
        subTable.addCell(createCell(" ", false));
        subTable.addCell(createCell(" ", false));
        subTable.addCell(createCell("Provider: " + userName, false));
        subTable.addCell(createCell("Responsible Staff: " + userName, false));
        subTable.setWidthPercentage(100f);
        cell.addElement(subTable);

        rowTable.addCell(cell);
        cell = createCell("", false);
        cell.setColspan(2);
        subTable = new PdfPTable(1);
        subTable.addCell(createCell("Patient Name: " + patientName, false));
        subTable.addCell(createCell("DOB/Age/Gender: 12/06/1952 57y Female", false));
        subTable.addCell(createCell(location, false));
        subTable.setWidthPercentage(100f);
        cell.addElement(subTable);

        rowTable.addCell(cell);
        rowTable.addCell(createCell("MRN: 52424605", false));
        document.add(rowTable);
        Paragraph p = new Paragraph(0);
        // A 1 pt light-grey line across 100% of the width, offset 2 points below the baseline.
        p.add(new Chunk(new LineSeparator(1, 100, BaseColor.LIGHT_GRAY, Element.ALIGN_CENTER, -2)));
        document.add(p);
    }

    /**
     * Appends number nested single-space paragraphs, so each adds one line at the paragraph's
     * leading.
     */
    private void addEmptyLine(Paragraph paragraph, int number) {
        for (int i = 0; i < number; i++) {
            paragraph.add(new Paragraph(" "));
        }
    }

    /**
     * Only for parts of boolean value type: exactly "true" becomes "Yes" and any other text
     * becomes "No". Other types pass through unchanged.
     */
    private String booleanTranslate(String val, Control_PPC ppc) {

        if (ppc.getValueType().equals(Control_PPC.VALTYPE_BOOL)) {

            if (val.equals("true")) {
                val = "Yes";
            } else {
                val = "No";
            }
        }
        return val;

    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setIncludeNullValueData(boolean b) {
        includeNullValueData = b;
    }

    /**
     * Builds a one-row table with one cell per whitespace-separated word of a sentence. colors and
     * shapes apply by word position, and positions past an array's length get no colour or shape.
     */
    public class configurableTableRow {

        String sentence;
        float[] widths;
        BaseColor[] colors;
        int[] shapes;

        /**
         * Computes a cell width for each word of the sentence, as the
         * percentage of the sentence length taken by that word.
         *
         * @param sentence the words to lay out, one per cell
         */
        configurableTableRow(String sentence) {
            this.sentence = sentence;
            // The total includes the spaces, so the widths sum to less than 100. setWidths treats
            // them as relative, so the proportions still hold. For example, "ab cde" has length 6,
            // giving 33.3 and 50.0.
            int totLength = sentence.length();
            System.out.println(totLength);
            StringTokenizer st = new StringTokenizer(sentence);
            int countTokens = st.countTokens();
            widths = new float[countTokens];
            for (int i = 0; i < widths.length; i++) {

                int thisLength = st.nextToken().length();
                System.out.println("token len: " + thisLength);
                float thisPercent = ((float) thisLength / totLength) * 100;
                System.out.println("width: " + thisPercent);

                widths[i] = thisPercent;
                System.out.println(widths[i]);

            }
        }

        /**
         * Re-tokenizes the sentence, so cell i matches widths[i] from the constructor.
         */
        PdfPTable getRow() {
            int numColors = colors.length;
            int numShapes = shapes.length;
            StringTokenizer st = new StringTokenizer(sentence);
            int countTokens = st.countTokens();
            PdfPTable table = new PdfPTable(countTokens);
            try {
                table.setWidths(widths);
            } catch (DocumentException ex) {
                Logger.getLogger(PdfCreator2.class.getName()).log(Level.SEVERE, null, ex);
            }
            for (int i = 0; i < countTokens; i++) {
                String thisToken = st.nextToken();
                PdfPCell cell = new PdfPCell(new Phrase(thisToken, smallBold));
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                if (numColors > i) {
                    cell.setBackgroundColor(colors[i]);
                }
                if (numShapes > i) {
                    // Only CELLSHAPE_ROUNDED changes the cell. It then gets a RoundRectangle
                    // painted at layout.
                    if (shapes[i] == CELLSHAPE_ROUNDED) {
                        cell.setCellEvent(new RoundRectangle());
                    }
                }

                cell.setBorderWidth(1);
                cell.setPadding(0);
                cell.setUseBorderPadding(false);
                cell.setBorderColor(BaseColor.BLACK);
                table.addCell(cell);
                System.out.println("phrase: " + cell.getPhrase().getContent());
                System.out.println("phrase length: " + cell.getPhrase().getContent().length());
                System.out.println("width: " + cell.getWidth());
            }
            return table;
        }

    }
    /**
     * Shape codes compared against the shapes array in configurableTableRow.getRow.
     */
    static int CELLSHAPE_NORMAL = 0;
    static int CELLSHAPE_ROUNDED = 1;

    /**
     * Cell event that paints a light-green rounded rectangle (corner radius 5) with a 2 pt white
     * outline over the cell's area.
     */
    class RoundRectangle implements PdfPCellEvent {

        public void cellLayout(PdfPCell cell, Rectangle rect,
                PdfContentByte[] canvas) {
            // Draws on the table's line canvas, which is painted above the cell background layer.
            PdfContentByte cb = canvas[PdfPTable.LINECANVAS];
            cb.setColorStroke(BaseColor.WHITE);
            cb.setLineWidth(2f);
            cb.setColorFill(new BaseColor(224, 255, 193));

            cb.roundRectangle(rect.getLeft(), rect.getBottom(),
                    rect.getWidth(), rect.getHeight(), 5);
            cb.fillStroke();
            cb.stroke();
        }
    }
}
